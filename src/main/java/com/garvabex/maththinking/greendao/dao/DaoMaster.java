/*
 * Ties the greenDAO schema together: it registers the two report DAO classes, builds sessions over
 * the shared database and their config map, and offers static helpers that create or drop both
 * tables. DevOpenHelper runs those helpers when the database is first opened or when its version
 * differs from SCHEMA_VERSION.
 */
package com.garvabex.maththinking.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows both DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false the CREATE fails if a table already exists; onCreate can pass false
     * because it runs only on a new database or right after both tables were dropped.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DataReportReqBeanDao.createTable(db, ifNotExists);
        DataReportUserCenterBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DataReportReqBeanDao.dropTable(db, ifExists);
        DataReportUserCenterBeanDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase, then registers the DAOs
     * through the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DataReportReqBeanDao.class);
        registerDaoClass(DataReportUserCenterBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope keeps entities by key within a session, so reading the same
        // row twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; on a schema change drops them and creates them anew.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change loses every row: the drop uses IF EXISTS, so a missing table is
            // no error, and the tables are then recreated empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
