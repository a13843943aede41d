package functional;

/**
 * Marks a source of values of type V. Declares no members of its own.
 */
public interface ValueSource<V> {
}
