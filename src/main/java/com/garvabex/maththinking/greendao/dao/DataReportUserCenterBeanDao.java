/*
 * Maps DataReportUserCenterBean to a one-column table whose only column is the autoincrement key
 * _id. The static create and drop methods build their SQL from the ifNotExists and ifExists flags,
 * the bind methods fill insert and update statements from the entity, and the read methods rebuild
 * an entity from a cursor at a given column offset. After an insert the new row id is written back
 * so the entity gains its key.
 */
package com.garvabex.maththinking.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvabex.maththinking.reporter.bean.DataReportUserCenterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_REPORT_USER_CENTER_BEAN".
 */
public class DataReportUserCenterBeanDao extends AbstractDao<DataReportUserCenterBean, Long> {

    public static final String TABLENAME = "DATA_REPORT_USER_CENTER_BEAN";

    public static class Properties {
        /**
         * Property 0 is the primary key: Java field id, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DataReportUserCenterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DATA_REPORT_USER_CENTER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_REPORT_USER_CENTER_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataReportUserCenterBean entity) {
        // Clearing first matters because a null id is left unbound, and a value from an earlier
        // use of the statement would otherwise stay bound; an unbound id lets AUTOINCREMENT assign
        // the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataReportUserCenterBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL column gives a null key rather than the number getLong would return for it.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DataReportUserCenterBean readEntity(Cursor cursor, int offset) {
        return new DataReportUserCenterBean(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, DataReportUserCenterBean entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(DataReportUserCenterBean entity, long rowId) {
        // For example, an entity inserted with a null id receives the row id SQLite assigned, say
        // 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataReportUserCenterBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DataReportUserCenterBean entity) {
        // Expects a non-null entity, unlike getKey; an entity counts as stored once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
