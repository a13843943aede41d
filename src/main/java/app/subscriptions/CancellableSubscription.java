/*
 * Empty subscription whose cancel and dispose both just set a volatile flag, which isDisposed
 * reports.
 */
package app.subscriptions;

public final class CancellableSubscription<T> extends EmptyQueueSubscription<T> {
    volatile boolean cancelled;

    public boolean isDisposed() {
        return this.cancelled;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void dispose() {
        this.cancelled = true;
    }
}
