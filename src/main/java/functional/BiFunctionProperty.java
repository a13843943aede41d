package functional;

import functions.TwoArgFunction;

/**
 * Both a value source and a two-argument function. getDelegate returns a raw-typed delegate.
 */
public interface BiFunctionProperty<D, E, V> extends ValueSource<V>, TwoArgFunction<D, E, V> {
    Delegate<D, E, V> getDelegate();

    interface Delegate<D, E, V> extends VarargCallable, TwoArgFunction<D, E, V> {
    }

    V apply(D d, E e);
}
