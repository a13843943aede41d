/*
 * Checks the worker of this package's SingleScheduler. Three tasks scheduled at once run in the
 * order they were scheduled, on another thread, so a latch counted down by the last task tells the
 * test when to read the order. After dispose, neither a delayed task that was still pending nor a
 * task scheduled afterwards runs. A direct task on the same scheduler, due after both, marks the
 * point at which that can be checked.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SingleSchedulerTest {

    @Test
    public void workerRunsTasksInOrderAndStopsAfterDispose() throws Exception {
        SingleScheduler scheduler = new SingleScheduler();
        Scheduler.Worker worker = scheduler.createWorker();
        StringBuilder order = new StringBuilder();
        CountDownLatch ran = new CountDownLatch(1);
        worker.schedule(() -> order.append('a'));
        worker.schedule(() -> order.append('b'));
        worker.schedule(() -> {
            order.append('c');
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("abc", order.toString());

        AtomicBoolean late = new AtomicBoolean();
        // Due in 100 ms, so dispose below must cancel it before it runs.
        Disposable pending = worker.schedule(() -> late.set(true), 100, TimeUnit.MILLISECONDS);
        worker.dispose();
        // Scheduled after dispose; it must be ignored.
        worker.schedule(() -> late.set(true));
        // The scheduler's one thread runs this after the moment the cancelled task was due.
        CountDownLatch after = new CountDownLatch(1);
        scheduler.scheduleDirect(after::countDown, 300, TimeUnit.MILLISECONDS);
        assertTrue(after.await(5, TimeUnit.SECONDS));
        // Disposing the worker also disposes the handle returned for the pending task.
        assertTrue(pending.isDisposed());
        assertFalse(late.get());
    }
}
