/*
 * Declares an empty final class that has no fields, methods or instances.
 */
package jp.norriza.user.model;

public final class BadgeCountsKt {
}
