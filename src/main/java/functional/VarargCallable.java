package functional;

import core.FunctionType;

/**
 * Joins the vararg call form with FunctionType and declares no members of its own.
 */
public interface VarargCallable<R> extends VarargFunction<R>, FunctionType<R> {
}
