/*
 * Disposable holding a non-null value whose release hook runs once; null in the reference marks it
 * disposed.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import java.util.Objects;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    ReferenceDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    protected abstract void onDispose(T value);

    @Override
    public final void dispose() {
        T value;
        // getAndSet lets only one of several concurrent callers obtain the value, so onDispose
        // runs at most once.
        if (get() == null || (value = getAndSet(null)) == null) {
            return;
        }
        onDispose(value);
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
