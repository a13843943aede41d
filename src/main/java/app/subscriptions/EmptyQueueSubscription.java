/*
 * Base for a subscription that never holds items: the queue is always empty, poll returns null,
 * requests are ignored and offers throw.
 */
package app.subscriptions;

import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.operators.QueueSubscription;

public abstract class EmptyQueueSubscription<T> implements QueueSubscription<T>, QueueDisposable<T> {
    @Override
    public void cancel() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final T poll() throws Throwable {
        return null;
    }

    @Override
    public final void request(long count) {
    }

    @Override
    public final int requestFusion(int mode) {
        // Grants only async fusion: a request for ANY yields ASYNC, while a SYNC-only request
        // yields NONE.
        return mode & ASYNC;
    }

}
