package dao;

import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.norriza.user.db.DateConverter;
import jp.norriza.user.model.briradex.Campaign;

/**
 * Written by hand with Room's runtime API, in the form Room's compiler gives (the build runs no Room
 * compiler). Writes run in a transaction so that the invalidation tracker refreshes the LiveData.
 */
public final class CampaignDao_Impl implements CampaignDao {
    private final RoomDatabase __db;
    private final DateConverter __dateConverter = new DateConverter();
    private final EntityInsertionAdapter<Campaign> __insertionAdapterOfCampaign;
    private final EntityDeletionOrUpdateAdapter<Campaign> __updateAdapterOfCampaign;

    public CampaignDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCampaign = new EntityInsertionAdapter<Campaign>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Campaign` (`id`,`body`,`url`,`imageUrl`,`isRead`,`createdAt`,`expiredAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Campaign entity) {
                bindCampaign(statement, entity);
            }
        };
        this.__updateAdapterOfCampaign = new EntityDeletionOrUpdateAdapter<Campaign>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Campaign` SET `id` = ?,`body` = ?,`url` = ?,`imageUrl` = ?,`isRead` = ?,`createdAt` = ?,`expiredAt` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Campaign entity) {
                bindCampaign(statement, entity);
                statement.bindLong(8, entity.getId());
            }
        };
    }

    private void bindCampaign(SupportSQLiteStatement statement, Campaign entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getBody());
        statement.bindString(3, entity.getUrl());
        statement.bindString(4, entity.getImageUrl());
        statement.bindLong(5, entity.isRead() ? 1 : 0);
        bindNullableLong(statement, 6, __dateConverter.dateToTimestamp(entity.getCreatedAt()));
        bindNullableLong(statement, 7, __dateConverter.dateToTimestamp(entity.getExpiredAt()));
    }

    private static void bindNullableLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private Campaign readCampaign(Cursor cursor) {
        final int _createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _expiredAt = CursorUtil.getColumnIndexOrThrow(cursor, "expiredAt");
        return new Campaign(
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "body")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRead")) != 0,
                __dateConverter.fromTimestamp(cursor.isNull(_createdAt) ? null : cursor.getLong(_createdAt)),
                __dateConverter.fromTimestamp(cursor.isNull(_expiredAt) ? null : cursor.getLong(_expiredAt)));
    }

    // Runs the query and hands its cursor to read; the cursor is always closed.
    private <T> T query(RoomSQLiteQuery statement, Function<Cursor, T> read) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            return read.apply(_cursor);
        } finally {
            _cursor.close();
        }
    }

    private List<Campaign> readCampaigns(Cursor cursor) {
        final List<Campaign> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(readCampaign(cursor));
        }
        return _result;
    }

    @Override
    public long insert(Campaign campaign) {
        __db.assertNotSuspendingTransaction();
        return __db.runInTransaction(() -> __insertionAdapterOfCampaign.insertAndReturnId(campaign));
    }

    @Override
    public Boolean isPickup(String body) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT isRead FROM Campaign WHERE body = ?", 1);
        _statement.bindString(1, body);
        try {
            return query(_statement, cursor -> cursor.moveToFirst() ? cursor.getInt(0) != 0 : null);
        } finally {
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> campaignCount(long now) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Campaign WHERE isRead = 0 AND (expiredAt IS NULL OR expiredAt > ?)", 1);
        _statement.bindLong(1, now);
        return __db.getInvalidationTracker().createLiveData(new String[] {"Campaign"}, false,
                () -> query(_statement, cursor -> cursor.moveToFirst() ? cursor.getInt(0) : 0));
    }

    @Override
    public Campaign findCampaign(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Campaign WHERE id = ?", 1);
        _statement.bindLong(1, id);
        try {
            return query(_statement, cursor -> cursor.moveToFirst() ? readCampaign(cursor) : null);
        } finally {
            _statement.release();
        }
    }

    @Override
    public void updateCampaign(Campaign campaign) {
        __db.assertNotSuspendingTransaction();
        __db.runInTransaction(() -> {
            __updateAdapterOfCampaign.handle(campaign);
        });
    }

    @Override
    public LiveData<List<Campaign>> campaigns(long now) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Campaign WHERE expiredAt IS NULL OR expiredAt > ? ORDER BY createdAt DESC, id DESC", 1);
        _statement.bindLong(1, now);
        return __db.getInvalidationTracker().createLiveData(new String[] {"Campaign"}, false,
                () -> query(_statement, this::readCampaigns));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
