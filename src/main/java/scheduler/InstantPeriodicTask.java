/*
 * Repeats a Runnable back to back on an ExecutorService. Each run resubmits this task and keeps
 * the latest Future so that dispose can cancel it. A thrown error or a rejected submit ends the
 * chain through RxJavaPlugins.onError.
 */
package scheduler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/** Runs task, then resubmits itself to executor until disposed (zero-period periodic work). */
final class InstantPeriodicTask implements Callable<Void>, Disposable {
    final Runnable task;
    final ExecutorService executor;
    final AtomicReference<Future<?>> future = new AtomicReference<>();
    volatile boolean disposed;

    InstantPeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call() {
        // Skips a run that had already started when dispose came.
        if (disposed) {
            return null;
        }
        try {
            task.run();
        } catch (Throwable ex) {
            dispose();
            RxJavaPlugins.onError(ex);
            return null;
        }
        if (!disposed) {
            try {
                setFirst(executor.submit(this));
            } catch (RejectedExecutionException ex) {
                // Nothing is resubmitted after a rejection, so the repetition ends here.
                RxJavaPlugins.onError(ex);
            }
        }
        return null;
    }

    void setFirst(Future<?> f) {
        future.set(f);
        // This is checked after storing, because a dispose that ran before set cancelled only the
        // old Future.
        if (disposed) {
            f.cancel(false);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        Future<?> f = future.get();
        if (f != null) {
            // cancel(false) does not interrupt a run in progress; the disposed flag is what stops
            // that run from resubmitting.
            f.cancel(false);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
