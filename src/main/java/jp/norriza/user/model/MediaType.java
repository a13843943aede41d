package jp.norriza.user.model;

import wb.a_2;
import wb.b_2;

public enum MediaType {
    SELECT_PHOTO,  // 写真を選択
    TAKE_PHOTO,     // 写真を撮影
    CROP_MODE;      // 加工モード

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2<MediaType> getEntries() {
        return $ENTRIES;
    }
}
