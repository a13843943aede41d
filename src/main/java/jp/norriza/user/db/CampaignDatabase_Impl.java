/*
 * A Room database implementation for one table, Campaign, whose rows have a unique body text.
 * createOpenHelper passes a RoomOpenHelper delegate at schema version 2 to the configured SQLite
 * helper factory. The delegate creates the tables, drops them on a destructive migration,
 * validates the schema on disk and records the opened database, and it forwards each event to the
 * registered RoomDatabase callbacks. campaignDao lazily creates a single CampaignDao_Impl that
 * every caller shares, and the invalidation tracker watches the Campaign table.
 */
package jp.norriza.user.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import dao.CampaignDao;
import dao.CampaignDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CampaignDatabase_Impl extends CampaignDatabase {
    /**
     * It is volatile so that the unlocked read in campaignDao sees an instance fully published
     * under the lock.
     */
    private volatile CampaignDao _campaignDao;

    @Override
    public CampaignDao campaignDao() {
        // This is double-checked locking: a fast path without the lock, then a second check inside
        // synchronized(this), so two threads racing here get the same DAO.
        if (_campaignDao != null) {
            return _campaignDao;
        } else {
            synchronized(this) {
                if(_campaignDao == null) {
                    _campaignDao = new CampaignDao_Impl(this);
                }
                return _campaignDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so only Campaign is tracked for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Campaign");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate declares schema version 2, and the two strings after it are the identity
        // hash, which Room checks against room_master_table, and the legacy hash.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // At the SQL level isRead defaults to 1, and createdAt and expiredAt are the only
                // nullable columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Campaign` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `isRead` INTEGER NOT NULL DEFAULT 1, `createdAt` INTEGER, `expiredAt` INTEGER)");
                // A second row with the same body violates this unique index.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Campaign_body` ON `Campaign` (`body`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash that is passed to RoomOpenHelper, so a later open
                // can tell whether the schema on disk matches.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac976e54eabe002a7bb4be0094a75e99')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only Campaign and then notifies each callback of the destructive migration
                // in registration order.
                _db.execSQL("DROP TABLE IF EXISTS `Campaign`");
                if (CampaignDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CampaignDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Forwards the first creation to each registered callback in registration order.
                if (CampaignDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CampaignDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before internalInitInvalidationTracker and the open
                // callbacks run, so they can use it.
                CampaignDatabase_Impl.this.mDatabase = _db;
                CampaignDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (CampaignDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CampaignDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before the migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // This expected schema must match createAllTables exactly: id is primary key
                // position 1 and every other column 0, isRead expects the default "1", and only
                // createdAt and expiredAt are not required.
                final HashMap<String, TableInfo.Column> _columnsCampaign = new HashMap<String, TableInfo.Column>(7);
                _columnsCampaign.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCampaign.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, "1", 1));
                _columnsCampaign.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
                _columnsCampaign.put("expiredAt", new TableInfo.Column("expiredAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCampaign = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCampaign = new HashSet<TableInfo.Index>(1);
                _indicesCampaign.add(new TableInfo.Index("index_Campaign_body", true, Arrays.asList("body"), Arrays.asList("ASC")));
                final TableInfo _infoCampaign = new TableInfo("Campaign", _columnsCampaign, _foreignKeysCampaign, _indicesCampaign);
                // Reads the actual Campaign table; any difference in columns, foreign keys or
                // indices gives an invalid result whose message prints both schemas, which
                // RoomOpenHelper then reports as an error.
                final TableInfo _existingCampaign = TableInfo.read(_db, "Campaign");
                if (!_infoCampaign.equals(_existingCampaign)) {
                    return new RoomOpenHelper.ValidationResult(false, "Campaign(jp.norriza.user.model.briradex.Campaign).\n"
                            + " Expected:\n" + _infoCampaign + "\n"
                            + " Found:\n" + _existingCampaign);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ac976e54eabe002a7bb4be0094a75e99", "1231f8807a4677c43873349115158b64");
        // The helper is built with the configured name and factory, with _openHelper as its
        // callback so the delegate above receives the create, open and upgrade events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto migrations, and so no auto migration specs are required below.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Declares the type converters the DAO needs so that Room can supply them.
        _typeConvertersMap.put(CampaignDao.class, CampaignDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Only rows are removed: the table and its index stay, and a DELETE leaves the AUTOINCREMENT
     * counter in sqlite_sequence unchanged, so new ids continue after the old ones.
     */
    @Override
    public void clearAllTables() {
        // Deletes every campaign row in one transaction.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Campaign`"));
    }
}
