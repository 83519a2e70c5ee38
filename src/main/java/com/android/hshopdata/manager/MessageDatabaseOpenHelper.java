/*
 * Opens the app's xUtils SQLite message database once, when the enum constant is created, and
 * hands out its DbManager through getDbManager. Every time the database opens, write-ahead logging
 * is switched on. On a version upgrade, updateFcmUserId runs: getUserIdList first collects the
 * distinct user ids from the ActMessageFcm table, and then each matching row's userid is rewritten
 * to the value returned by BaseUtils.encrypt. If opening the database fails, getDbManager returns
 * null, so callers must check for it.
 */
package com.android.hshopdata.manager;

import com.android.hshopdata.bean.messageCenter.ActMessageFcm;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

public enum MessageDatabaseOpenHelper {
    instance;
    public static final String TAG = "MessageDatabaseOpenHelper";

    public static final String FCM_TABLE = "messageFcm";
    public static final String MESSAGE_TABLE = "messageTemp";

    private final String DB_NAME = "MESSAGE.db";

    /**
     * Raising this number makes xUtils call the upgrade listener for any database stored at a
     * lower version.
     */
    private final int VERSION = 2;

    private DbManager.DaoConfig daoConfig;
    private DbManager dbManager;

    MessageDatabaseOpenHelper() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(VERSION)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Runs on every open, not only on creation, so the logging mode is set on
                        // each start.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // The rewrite runs on any upgrade, whatever the old and new versions are.
                        // A second upgrade would pass already rewritten ids through encrypt again.
                        updateFcmUserId(db);
                    }
                });
        // xUtils 3.8 declares DbException on getDb; a database that cannot be opened leaves
        // getDbManager() null.
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            LogMaker.Companion.e(TAG, "getDb DbException");
        }
    }

    /**
     * Gives the same single constant as instance. The database opens the first time either is
     * touched.
     */
    public static MessageDatabaseOpenHelper getInstance() {
        return instance;
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    // Replaces every stored plain user id with its encrypted form.
    private void updateFcmUserId(DbManager db) {
        // The ids are fully collected before any update, so the loop never reads rows it has
        // already rewritten.
        List<String> userIdList = getUserIdList(db);
        try {
            for (String userId : userIdList) {
                // Each update matches rows holding the plain id and stores its encrypted value. A
                // DbException ends the loop, so earlier ids stay rewritten and later ones keep
                // their plain value.
                db.update(ActMessageFcm.class, WhereBuilder.b("userid", "=", userId), new KeyValue("userid", BaseUtils.encrypt(userId)));
            }
        } catch (DbException e) {
            LogMaker.Companion.i(TAG, "DbException");
        }
    }

    private List<String> getUserIdList(DbManager db) {
        List<String> result = new LinkedList<>();
        try {
            // groupBy gives one DbModel per distinct userid, so an id shared by many rows is
            // encrypted once, in one update.
            List<DbModel> list = db.selector(ActMessageFcm.class).groupBy("userid").findAll();
            // A null result yields an empty list, and the upgrade then changes nothing.
            if (list == null) {
                return result;
            }
            for (DbModel dbModel : list) {
                result.add(dbModel.getString("userid"));

            }
        } catch (DbException e) {
            LogMaker.Companion.i(TAG, "DbException");
        }
        // After a DbException this holds only the ids read before the failure, possibly none.
        return result;
    }
}
