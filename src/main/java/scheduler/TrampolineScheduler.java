/*
 * Runs work on the thread that schedules it: direct calls run at once, or after blocking that
 * thread for the delay. Each worker keeps a priority queue of TimedRunnable entries ordered by due
 * time and then by enqueue order. The first enqueue on a worker becomes the drainer and runs
 * queued tasks until the queue is empty. Tasks scheduled from inside a running task are only
 * queued and picked up by that same loop. Delayed worker tasks are wrapped in SleepingRunnable,
 * which blocks the draining thread until they are due.
 */
package scheduler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trampolining scheduler implementation that executes tasks on the caller thread,
 * queueing tasks that are scheduled while another one is running.
 * <p>
 * Implementación del planificador de rebotes que ejecuta tareas en el hilo de llamada,
 * encolando las tareas programadas mientras otra se está ejecutando.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    /**
     * Returns a shared instance of {@link TrampolineScheduler} to be used instead of
     * calling new on this class directly.
     * <p>
     * Devuelve una instancia compartida de {@link TrampolineScheduler} usada en lugar de
     * llamar a una nueva clase directamente.
     *
     * @return a shared instance of {@link TrampolineScheduler} to be used instead of
     * calling new on this class directly
     */
    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    TrampolineScheduler() {
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineScheduler.QueueWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Blocks the calling thread for the whole delay; on interruption the interrupt flag is
        // restored, the error goes to RxJavaPlugins and the task never runs.
        try {
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    static final class QueueWorker extends Scheduler.Worker {

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; only the caller that
         * moves it up from 0 runs tasks.
         */
        private final AtomicInteger wip = new AtomicInteger();

        /**
         * Gives each entry a rising sequence number, starting at 1, used to break execTime ties.
         */
        final AtomicInteger counter = new AtomicInteger();

        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {

            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new TrampolineScheduler.SleepingRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            // Only sets the flag; the drain loop clears queued entries on its next iteration, and
            // later enqueue calls return at once.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        Disposable enqueue(Runnable decoratedRun, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TrampolineScheduler.TimedRunnable timedRunnable = new TimedRunnable(decoratedRun, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // only the first caller drains the queue; nested calls just enqueue
            if (wip.getAndIncrement() == 0) {

                // missed is how many wip increments this loop has absorbed. Example: A is enqueued
                // (wip 1) and schedules B while running (wip 2); B runs, the first empty poll
                // subtracts 1 leaving wip 1, and the next empty poll subtracts 1 more, reaching 0,
                // so the loop exits.
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TrampolineScheduler.TimedRunnable t = queue.poll();
                    if (t == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    // Skips entries whose DisposeTask ran but which were still polled.
                    if (!t.disposed) {
                        t.run.run();
                    }
                }
            }

            // Reached only by nested or other-thread callers, whose tasks then run on the
            // drainer's thread; the disposable lets them cancel the entry before it is reached.
            return Disposable.fromRunnable(new TrampolineScheduler.QueueWorker.DisposeTask(timedRunnable));
        }

        final class DisposeTask implements Runnable {
            final TrampolineScheduler.TimedRunnable timedRunnable;

            DisposeTask(TrampolineScheduler.TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    static final class TimedRunnable implements Comparable<TrampolineScheduler.TimedRunnable> {
        final Runnable run;

        final long execTime;

        final int count;

        volatile boolean disposed;

        TimedRunnable(Runnable run, Long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TrampolineScheduler.TimedRunnable that) {
            // Earlier execTime wins; equal times fall back to count, so two tasks due at 100 ms
            // with counts 3 and 5 run in enqueue order, 3 first.
            int result = Long.compare(execTime, that.execTime);
            if (result == 0) {
                return Integer.compare(count, that.count);
            }
            return result;
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable runnable;
        private final TrampolineScheduler.QueueWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable runnable, TrampolineScheduler.QueueWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                long time = worker.now(TimeUnit.MILLISECONDS);
                // Sleeps only for the remaining time: due at 1500 ms with now at 1200 ms blocks
                // the draining thread for 300 ms, and an already-due task runs at once.
                if (execTime > time) {
                    try {
                        Thread.sleep(execTime - time);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(ex);
                        return;
                    }
                }

                // Checked again because the worker may have been disposed during the sleep.
                if (!worker.disposed) {
                    runnable.run();
                }
            }
        }
    }
}
