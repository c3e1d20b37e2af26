/*
 * Runnable that acts later on a MultiExamAnswerFragment: mode 0 refreshes its question views for
 * position, and any other mode scrolls its scrollView vertically to position in pixels.
 */
package answersheet;

public final class DeferredScroll implements Runnable {
    public final int position;
    public final int mode;
    public final MultiExamAnswerFragment owner;

    public DeferredScroll(MultiExamAnswerFragment multiExamAnswerFragment, int i, int i2) {
        this.mode = i2;
        this.owner = multiExamAnswerFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.refreshQuestionViews(this.position);
                return;
            default:
                // Here position is used as an absolute y offset with x fixed at 0.
                this.owner.scrollView.scrollTo(0, this.position);
                return;
        }
    }
}
