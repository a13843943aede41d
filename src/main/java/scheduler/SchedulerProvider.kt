package scheduler

import io.reactivex.rxjava3.core.Scheduler

/**
 * Schedulers the view model subscribes on (io) and observes on (ui).
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun ui(): Scheduler
}
