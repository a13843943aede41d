package scheduler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.*;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that works with a single-thread.
 * El Scheduler que funciona con un solo hilo.
 */
public final class SingleScheduler extends Scheduler {

    /**
     * An executor that is shut down right after it is created.
     */
    static final ScheduledExecutorService SHUTDOWN_EXECUTOR;

    static {
        // Zero core threads and an immediate shutdown mean this executor rejects every task handed
        // to it with RejectedExecutionException.
        SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR.shutdown();
    }

    /**
     * The default thread factory for the scheduler's thread.
     * La fabrica de hilos por defecto para el hilo del programador.
     */
    static final RxThreadFactory SINGLE_THREAD_FACTORY;

    static {
        // Clamps the system property to the valid thread priority range 1..10. For example, 15
        // becomes 10 and 0 becomes 1. If the property is absent or unparsable, NORM_PRIORITY (5)
        // is used.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx3.single-priority", Thread.NORM_PRIORITY)));
        SINGLE_THREAD_FACTORY = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    final AtomicReference<ScheduledExecutorService> executor;
    final ThreadFactory threadFactory;

    /**
     * Constructs the scheduler with the default thread factory.
     * Construye el planificador con la fabrica de hilos por defecto.
     */
    public SingleScheduler() {
        this(SINGLE_THREAD_FACTORY);
    }

    /**
     * Constructs the scheduler and creates its executor with the
     * desired {@link ThreadFactory} delivered.
     * <p>
     * Construye el planificador y crea su ejecutor con el
     * {@link ThreadFactory} deseado entregado.
     *
     * @param threadFactory thread factory to use
     */
    public SingleScheduler(ThreadFactory threadFactory) {
        this.executor = new AtomicReference<>();
        this.threadFactory = threadFactory;
        // The executor is created once, in the constructor. Every later call reads it through
        // executor.get().
        this.executor.lazySet(createExecutor(threadFactory));
    }

    /**
     * Creates a ScheduledExecutorService with the given factory.
     * <p>
     * Crea un ScheduledExecutorService con la fabrica dada.
     *
     * @param threadFactory thread factory to use
     * @return the created executor
     */
    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    /* ******************************************************************************************************
     * Public API
     * ****************************************************************************************************** */

    @Override
    public Scheduler.Worker createWorker() {
        // Each worker captures the executor current at creation. Disposing a worker cancels its
        // own tasks but never shuts this executor down.
        return new SingleScheduler.ScheduledWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run), true);
        try {
            Future<?> f;
            // A zero or negative delay goes through submit to run as soon as possible instead of
            // through schedule.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less, so
        // such periods are handled by an InstantPeriodicTask instead.
        if (period <= 0L) {
            // Read once so the wrapper and its first submission use the same executor instance.
            ScheduledExecutorService exec = executor.get();
            InstantPeriodicTask periodicWrapper = new InstantPeriodicTask(decoratedRun, exec);
            try {
                Future<?> f;
                if (initialDelay <= 0L) {
                    f = exec.submit(periodicWrapper);
                } else {
                    f = exec.schedule(periodicWrapper, initialDelay, unit);
                }

                periodicWrapper.setFirst(f);
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return periodicWrapper;
        }

        ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(decoratedRun, true);
        try {
            // Runs at initialDelay, then at every period after it. For example, 0 and 100 ms give
            // runs at 0, 100, 200 ms and so on.
            Future<?> f = executor.get().scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    /**
     * Worker that runs tasks on the executor it was given and tracks them in one
     * CompositeDisposable, so dispose reaches all pending tasks at once.
     */
    static final class ScheduledWorker extends Scheduler.Worker {

        final ScheduledExecutorService executor;

        final CompositeDisposable tasks;

        volatile boolean disposed;

        ScheduledWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Once disposed, the worker accepts no new work.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable task = new ScheduledRunnable(decoratedRun, tasks);
            // Added before submission, so a dispose that happens while the task is being submitted
            // still reaches it.
            tasks.add(task);

            try {
                Future<?> f;
                if (delay <= 0) {
                    // The cast selects the Callable overloads of submit and schedule.
                    f = executor.submit((Callable) task);
                } else {
                    f = executor.schedule((Callable) task, delay, unit);
                }

                task.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, cancelling its other tracked tasks,
                // before the error is reported.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
