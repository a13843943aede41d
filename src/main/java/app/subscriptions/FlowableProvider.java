package app.subscriptions;

import io.reactivex.rxjava3.core.o_2;

/**
 * Implemented by sources that expose their values as an o_2 of T.
 */
public interface FlowableProvider<T> {
    o_2<T> toFlowable();
}
