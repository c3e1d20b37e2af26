/*
 * Runnable that performs a stored scroll on a ScrollableOwner later: kind 0 calls its
 * scrollToPosition with the stored value, and any other kind scrolls its scrollView vertically to
 * that value.
 */
package answersheet;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final ScrollableOwner owner;
    public final int value;

    public DeferredAction(ScrollableOwner scrollableOwner, int value, int kind) {
        this.kind = kind;
        this.owner = scrollableOwner;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.scrollToPosition(this.value);
                return;
            default:
                this.owner.scrollView.scrollTo(0, this.value);
                return;
        }
    }
}
