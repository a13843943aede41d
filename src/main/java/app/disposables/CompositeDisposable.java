/*
 * Holds disposables until the container itself is disposed, then disposes all of them once. Adds
 * and removes use double-checked locking on the volatile disposed flag, and the set is created on
 * the first add. Once disposed, the container stays disposed, and any later add disposes its
 * argument at once.
 */
package app.disposables;

import java.util.ArrayList;
import java.util.List;

import java.util.Objects;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    OpenHashSet<Disposable> resources;
    volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        // The unlocked check skips the monitor once disposed; the second check under the lock
        // catches a concurrent dispose.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> set = this.resources;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is disposed, so the newcomer is disposed immediately
        // rather than kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = this.resources;
            if (set != null && set.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Unlike remove, which only detaches, delete also disposes the item, but only if it was
        // actually present.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> list = null;
        // The key array can contain empty null slots, which the instanceof test skips.
        for (Object element : set.keys()) {
            if (element instanceof Disposable) {
                try {
                    ((Disposable) element).dispose();
                } catch (Throwable error) {
                    // Fatal errors escape at once; other errors are collected so the remaining
                    // items still get disposed. Example: if two of three items throw, both end up
                    // in one CompositeException.
                    Exceptions.throwIfFatal(error);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(error);
                }
            }
        }
        if (list != null) {
            // A single error is rethrown wrapped. Two or more go together in
            // CompositeException.
            if (list.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.resources;
            // The set is detached under the lock and disposed outside it; an add racing with this
            // sees disposed and disposes its own argument.
            this.resources = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
