package app.subscriptions;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Implemented by sources that expose their values as a Flowable of T.
 */
public interface FlowableProvider<T> {
    Flowable<T> toFlowable();
}
