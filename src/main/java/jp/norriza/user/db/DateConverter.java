package jp.norriza.user.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores Campaign's dates as epoch milliseconds in INTEGER columns; null stays null.
 */
public final class DateConverter {
    @TypeConverter
    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
