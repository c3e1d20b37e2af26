package extract;

/**
 * State of one image download that is being copied to the disk cache. A copy stops early when the
 * download was cancelled or paused and less than 75% is in, unless it must complete
 * (forceComplete, as for a synchronous load).
 */
public class ExtractionInfo {
    public boolean forceComplete;
    private volatile boolean cancelled;
    private volatile boolean paused;

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

    public void cancel() {
        cancelled = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
