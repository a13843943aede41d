package jp.norriza.user.db;

import b1.j0_2;
import b1.l0_2;
import b1.o_2;

import dao.CampaignDao;
import dao.CampaignDao_Impl;

import f1.i_2;
import f1.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CampaignDatabase_Impl extends CampaignDatabase {
    private volatile CampaignDao _campaignDao;

    @Override
    public CampaignDao campaignDao() {
        // Double-checked creation. The volatile field lets the unlocked read see a fully built
        // DAO, and the lock keeps two threads from creating two.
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
    protected o_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views, so only the Campaign table is tracked.
        return new o_2(this, _shadowTablesMap, _viewTables, "Campaign");
    }

    @Override
    protected j_2 h(b1.f_2 config) {
        final l0_2 _openHelper = new l0_2(config, new l0_2.b_2(2) {
            @Override
            public void a(i_2 _db) {
                // The unique index on body rejects a second campaign with the same body text.
                // isRead defaults to 1, and createdAt and expiredAt are the only nullable columns.
                _db.t("CREATE TABLE IF NOT EXISTS `Campaign` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `isRead` INTEGER NOT NULL DEFAULT 1, `createdAt` INTEGER, `expiredAt` INTEGER)");
                _db.t("CREATE UNIQUE INDEX IF NOT EXISTS `index_Campaign_body` ON `Campaign` (`body`)");
                // The identity hash stored here must equal the first hash passed to the helper
                // below.
                _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac976e54eabe002a7bb4be0094a75e99')");
            }

            @Override
            public void b(i_2 _db) {
                // Drops every stored campaign row before the registered callbacks run.
                _db.t("DROP TABLE IF EXISTS `Campaign`");
                if (CampaignDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((j0_2.b_2) CampaignDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void c(i_2 _db) {
                if (CampaignDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((j0_2.b_2) CampaignDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(i_2 _db) {
                // The opened database is stored before v and the open callbacks run, so they can
                // use it.
                CampaignDatabase_Impl.this.a = _db;
                CampaignDatabase_Impl.this.v(_db);
                if (CampaignDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = CampaignDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((j0_2.b_2) CampaignDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(i_2 _db) {
            }

            @Override
            public void f(i_2 _db) {
                d1.b_2.a(_db);
            }

            @Override
            public l0_2.c_2 g(i_2 _db) {
                // Must mirror the CREATE TABLE above column for column: name, type, NOT NULL flag,
                // primary key position and default. Any difference fails validation.
                final HashMap<String, d1.d_2.a_2> _columnsCampaign = new HashMap<String, d1.d_2.a_2>(7);
                _columnsCampaign.put("id", new d1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCampaign.put("body", new d1.d_2.a_2("body", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("url", new d1.d_2.a_2("url", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("imageUrl", new d1.d_2.a_2("imageUrl", "TEXT", true, 0, null, 1));
                _columnsCampaign.put("isRead", new d1.d_2.a_2("isRead", "INTEGER", true, 0, "1", 1));
                _columnsCampaign.put("createdAt", new d1.d_2.a_2("createdAt", "INTEGER", false, 0, null, 1));
                _columnsCampaign.put("expiredAt", new d1.d_2.a_2("expiredAt", "INTEGER", false, 0, null, 1));
                final HashSet<d1.d_2.c_2> _foreignKeysCampaign = new HashSet<d1.d_2.c_2>(0);
                final HashSet<d1.d_2.e_2> _indicesCampaign = new HashSet<d1.d_2.e_2>(1);
                _indicesCampaign.add(new d1.d_2.e_2("index_Campaign_body", true, Arrays.asList("body"), Arrays.asList("ASC")));
                final d1.d_2 _infoCampaign = new d1.d_2("Campaign", _columnsCampaign, _foreignKeysCampaign, _indicesCampaign);
                final d1.d_2 _existingCampaign = d1.d_2.a(_db, "Campaign");
                // On a mismatch the result carries both the expected and the found schema for the
                // error message.
                if (!_infoCampaign.equals(_existingCampaign)) {
                    return new l0_2.c_2(false, "Campaign(jp.norriza.user.model.briradex.Campaign).\n"
                            + " Expected:\n" + _infoCampaign + "\n"
                            + " Found:\n" + _existingCampaign);
                }
                return new l0_2.c_2(true, null);
            }
        }, "ac976e54eabe002a7bb4be0094a75e99", "1231f8807a4677c43873349115158b64");
        final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).c(config.b).b(_openHelper).a();
        final j_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<c1.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
        // No automatic migrations are declared.
        return Arrays.asList();
    }

    @Override
    public Set<Class<Object>> o() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO's required type converters are registered under its class.
        _typeConvertersMap.put(CampaignDao.class, CampaignDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
