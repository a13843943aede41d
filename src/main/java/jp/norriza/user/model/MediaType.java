/*
 * Enum with three constants and a fixed, cached list of them that getEntries returns; the
 * constants keep their declared order.
 */
package jp.norriza.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    SELECT_PHOTO,  // 写真を選択
    TAKE_PHOTO,     // 写真を撮影
    CROP_MODE;      // 加工モード

    /**
     * Built once from values() when the class loads, so every getEntries call returns this same
     * instance.
     */
    private static final EnumEntries<MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MediaType> getEntries() {
        return $ENTRIES;
    }
}
