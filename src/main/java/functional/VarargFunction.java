/*
 * A function taking any number of Object arguments and returning R.
 */
package functional;

public interface VarargFunction<R> {
    R invoke(Object... args);
}
