/*
 * Joins VarargFunction's variadic invoke with Kotlin's Function marker interface.
 */
package functional;

import kotlin.Function;

public interface VarargCallable<R> extends VarargFunction<R>, Function<R> {
}
