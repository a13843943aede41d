/*
 * An RxJava BiFunction that is also a ValueSource and exposes a variadic Delegate.
 */
package functional;

import io.reactivex.rxjava3.functions.BiFunction;

public interface BiFunctionProperty<D, E, V> extends ValueSource<V>, BiFunction<D, E, V> {
    Delegate<D, E, V> getDelegate();

    interface Delegate<D, E, V> extends VarargCallable, BiFunction<D, E, V> {
    }

    V apply(D d, E e);
}
