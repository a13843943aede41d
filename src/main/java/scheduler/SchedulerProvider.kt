/*
 * Wraps RxJava's static scheduler getters in an injectable class; each call just returns the
 * scheduler the library provides.
 */
package scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Schedulers the view model subscribes on (io: RxJava's io pool) and observes on (ui: the Android main thread).
 */
class SchedulerProvider @Inject constructor() {
    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
