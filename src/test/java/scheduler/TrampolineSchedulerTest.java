/*
 * Checks that TrampolineScheduler's worker runs a task on the calling thread and queues a task
 * scheduled inside it until the running task returns, giving "abc". Once a task disposes the
 * worker, both its queued inner task and any later task are dropped.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Scheduler;

import org.junit.Test;

public class TrampolineSchedulerTest {

    @Test
    public void workerRunsNestedTasksInOrderAndStopsAfterDispose() {
        Scheduler.Worker worker = TrampolineScheduler.getInstance().createWorker();
        StringBuilder order = new StringBuilder();
        // 'c' is scheduled in the middle but runs only after 'b', once the outer task has
        // returned.
        worker.schedule(() -> {
            order.append('a');
            worker.schedule(() -> order.append('c'));
            order.append('b');
        });
        assertEquals("abc", order.toString());

        // The inner 'x' is queued and then dropped by dispose. 'y', scheduled afterwards, is
        // ignored as well, so the string stays "abc".
        worker.schedule(() -> {
            worker.schedule(() -> order.append('x'));
            worker.dispose();
        });
        worker.schedule(() -> order.append('y'));
        assertTrue(worker.isDisposed());
        assertEquals("abc", order.toString());
    }
}
