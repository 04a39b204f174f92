/*
 * Maps DataReportReqBean objects to rows of a 40-column SQLite table and back, on top of
 * greenDAO's AbstractDao. Properties fixes each field's ordinal and column name, and createTable
 * lays the columns out in that same order. The two bindValues methods write a bean's fields into
 * statement slots numbered ordinal plus one, and the readEntity methods read cursor columns at
 * offset plus ordinal. The key in column _id is left unbound when null so SQLite assigns it, and
 * updateKeyAfterInsert copies the new row id back into the bean. A change to one field has to be
 * made in all of these places together.
 */
package com.garvabex.maththinking.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvabex.maththinking.reporter.bean.DataReportReqBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_REPORT_REQ_BEAN".
*/
public class DataReportReqBeanDao extends AbstractDao<DataReportReqBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat the name as a
     * literal instead of using this constant.
     */
    public static final String TABLENAME = "DATA_REPORT_REQ_BEAN";

    /**
     * Properties of entity DataReportReqBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal is the field's position in the table's column order, so
         * Id at 0 is read at cursor offset + 0 and bound at slot 1. Only Id is marked as the key,
         * and its column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ClassCourseId = new Property(2, long.class, "classCourseId", false, "CLASS_COURSE_ID");
        public final static Property Difficulty = new Property(3, long.class, "difficulty", false, "DIFFICULTY");
        public final static Property ClassId = new Property(4, long.class, "classId", false, "CLASS_ID");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        /**
         * String properties such as this one map to TEXT columns without NOT NULL, so they may
         * hold SQL NULL, which reads back as a Java null.
         */
        public final static Property EventName = new Property(6, String.class, "eventName", false, "EVENT_NAME");
        public final static Property EventTime = new Property(7, long.class, "eventTime", false, "EVENT_TIME");
        public final static Property EventType = new Property(8, String.class, "eventType", false, "EVENT_TYPE");
        public final static Property ExitType = new Property(9, String.class, "exitType", false, "EXIT_TYPE");
        public final static Property LevelId = new Property(10, long.class, "levelId", false, "LEVEL_ID");
        public final static Property NextPage = new Property(11, String.class, "nextPage", false, "NEXT_PAGE");
        public final static Property PageId = new Property(12, long.class, "pageId", false, "PAGE_ID");
        public final static Property PictureId = new Property(13, long.class, "pictureId", false, "PICTURE_ID");
        public final static Property QuestionCount = new Property(14, long.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property QuestionId = new Property(15, long.class, "questionId", false, "QUESTION_ID");
        public final static Property ShareLoad = new Property(16, String.class, "shareLoad", false, "SHARE_LOAD");
        public final static Property StageCount = new Property(17, long.class, "stageCount", false, "STAGE_COUNT");
        public final static Property StageId = new Property(18, long.class, "stageId", false, "STAGE_ID");
        public final static Property StageType = new Property(19, long.class, "stageType", false, "STAGE_TYPE");
        public final static Property StartTime = new Property(20, long.class, "startTime", false, "START_TIME");
        public final static Property Type = new Property(21, String.class, "type", false, "TYPE");
        public final static Property UnitId = new Property(22, long.class, "unitId", false, "UNIT_ID");
        public final static Property UserId = new Property(23, long.class, "userId", false, "USER_ID");
        public final static Property WatchTime = new Property(24, long.class, "watchTime", false, "WATCH_TIME");
        /**
         * The int-typed properties are stored in the same INTEGER columns as the longs; bindValues
         * widens them with bindLong and readEntity reads them back with getInt.
         */
        public final static Property Version = new Property(25, int.class, "version", false, "VERSION");
        /**
         * CourseUnionId and PartId are boxed Longs whose columns allow NULL, unlike the primitive
         * long columns, which are declared NOT NULL.
         */
        public final static Property CourseUnionId = new Property(26, Long.class, "courseUnionId", false, "COURSE_UNION_ID");
        public final static Property PartId = new Property(27, Long.class, "partId", false, "PART_ID");
        public final static Property MathUnitType = new Property(28, String.class, "mathUnitType", false, "MATH_UNIT_TYPE");
        public final static Property FinishType = new Property(29, int.class, "finishType", false, "FINISH_TYPE");
        public final static Property IsAffectClass = new Property(30, int.class, "isAffectClass", false, "IS_AFFECT_CLASS");
        public final static Property Position = new Property(31, String.class, "position", false, "POSITION");
        public final static Property TickSecond = new Property(32, int.class, "tickSecond", false, "TICK_SECOND");
        public final static Property PageType = new Property(33, String.class, "pageType", false, "PAGE_TYPE");
        public final static Property SuccessType = new Property(34, int.class, "successType", false, "SUCCESS_TYPE");
        public final static Property SubmitPassedCnt = new Property(35, int.class, "submitPassedCnt", false, "SUBMIT_PASSED_CNT");
        public final static Property SubmitNoPassedCnt = new Property(36, int.class, "submitNoPassedCnt", false, "SUBMIT_NO_PASSED_CNT");
        public final static Property DialogIndex = new Property(37, int.class, "dialogIndex", false, "DIALOG_INDEX");
        public final static Property OthersJson = new Property(38, String.class, "othersJson", false, "OTHERS_JSON");
        /**
         * The last ordinal, 39, gives 40 columns in all; a new property would take ordinal 40,
         * column slot 41 in bindValues and cursor offset + 40.
         */
        public final static Property TemplateId = new Property(39, long.class, "templateId", false, "TEMPLATE_ID");
    }


    /**
     * A DAO built without a session still has its config but is not tied to any DaoSession.
     */
    public DataReportReqBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own cloned config, so the DAO shares that
     * session's identity scope.
     */
    public DataReportReqBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, and calling it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the cursor positions used by readEntity and the binding
        // slots used by bindValues. The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an
        // insert with no bound id gets a new row id. Every primitive field is NOT NULL, and every
        // String or boxed Long field allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_REPORT_REQ_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"CLASS_COURSE_ID\" INTEGER NOT NULL ," + // 2: classCourseId
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 3: difficulty
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 4: classId
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"EVENT_NAME\" TEXT," + // 6: eventName
                "\"EVENT_TIME\" INTEGER NOT NULL ," + // 7: eventTime
                "\"EVENT_TYPE\" TEXT," + // 8: eventType
                "\"EXIT_TYPE\" TEXT," + // 9: exitType
                "\"LEVEL_ID\" INTEGER NOT NULL ," + // 10: levelId
                "\"NEXT_PAGE\" TEXT," + // 11: nextPage
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 12: pageId
                "\"PICTURE_ID\" INTEGER NOT NULL ," + // 13: pictureId
                "\"QUESTION_COUNT\" INTEGER NOT NULL ," + // 14: questionCount
                "\"QUESTION_ID\" INTEGER NOT NULL ," + // 15: questionId
                "\"SHARE_LOAD\" TEXT," + // 16: shareLoad
                "\"STAGE_COUNT\" INTEGER NOT NULL ," + // 17: stageCount
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 18: stageId
                "\"STAGE_TYPE\" INTEGER NOT NULL ," + // 19: stageType
                "\"START_TIME\" INTEGER NOT NULL ," + // 20: startTime
                "\"TYPE\" TEXT," + // 21: type
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 22: unitId
                "\"USER_ID\" INTEGER NOT NULL ," + // 23: userId
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 24: watchTime
                "\"VERSION\" INTEGER NOT NULL ," + // 25: version
                "\"COURSE_UNION_ID\" INTEGER," + // 26: courseUnionId
                "\"PART_ID\" INTEGER," + // 27: partId
                "\"MATH_UNIT_TYPE\" TEXT," + // 28: mathUnitType
                "\"FINISH_TYPE\" INTEGER NOT NULL ," + // 29: finishType
                "\"IS_AFFECT_CLASS\" INTEGER NOT NULL ," + // 30: isAffectClass
                "\"POSITION\" TEXT," + // 31: position
                "\"TICK_SECOND\" INTEGER NOT NULL ," + // 32: tickSecond
                "\"PAGE_TYPE\" TEXT," + // 33: pageType
                "\"SUCCESS_TYPE\" INTEGER NOT NULL ," + // 34: successType
                "\"SUBMIT_PASSED_CNT\" INTEGER NOT NULL ," + // 35: submitPassedCnt
                "\"SUBMIT_NO_PASSED_CNT\" INTEGER NOT NULL ," + // 36: submitNoPassedCnt
                "\"DIALOG_INDEX\" INTEGER NOT NULL ," + // 37: dialogIndex
                "\"OTHERS_JSON\" TEXT," + // 38: othersJson
                "\"TEMPLATE_ID\" INTEGER NOT NULL );"); // 39: templateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the statement becomes DROP TABLE IF EXISTS and does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_REPORT_REQ_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataReportReqBean entity) {
        // The statement can be reused across inserts, so bindings are cleared first; otherwise a
        // field skipped because it is null would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so slot 1 is NULL and SQLite generates the row id for the
        // AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, so their NOT NULL columns always get a value, even 0.
        // The slot is ordinal + 1 because SQLite binding slots start at 1; chapterId has ordinal 1
        // and goes to slot 2.
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getClassCourseId());
        stmt.bindLong(4, entity.getDifficulty());
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getEndTime());
 
        // Null strings are skipped rather than bound, and after clearBindings the slot stays NULL,
        // which the TEXT column allows.
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(7, eventName);
        }
        stmt.bindLong(8, entity.getEventTime());
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(9, eventType);
        }
 
        String exitType = entity.getExitType();
        if (exitType != null) {
            stmt.bindString(10, exitType);
        }
        stmt.bindLong(11, entity.getLevelId());
 
        String nextPage = entity.getNextPage();
        if (nextPage != null) {
            stmt.bindString(12, nextPage);
        }
        stmt.bindLong(13, entity.getPageId());
        stmt.bindLong(14, entity.getPictureId());
        stmt.bindLong(15, entity.getQuestionCount());
        stmt.bindLong(16, entity.getQuestionId());
 
        String shareLoad = entity.getShareLoad();
        if (shareLoad != null) {
            stmt.bindString(17, shareLoad);
        }
        stmt.bindLong(18, entity.getStageCount());
        stmt.bindLong(19, entity.getStageId());
        stmt.bindLong(20, entity.getStageType());
        stmt.bindLong(21, entity.getStartTime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
        stmt.bindLong(23, entity.getUnitId());
        stmt.bindLong(24, entity.getUserId());
        stmt.bindLong(25, entity.getWatchTime());
        // version is an int widened to long for binding; an int fits in the INTEGER column without
        // loss.
        stmt.bindLong(26, entity.getVersion());
 
        // The nullable Long fields follow the string rule: bound only when present, otherwise
        // stored as NULL.
        Long courseUnionId = entity.getCourseUnionId();
        if (courseUnionId != null) {
            stmt.bindLong(27, courseUnionId);
        }
 
        Long partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(28, partId);
        }
 
        String mathUnitType = entity.getMathUnitType();
        if (mathUnitType != null) {
            stmt.bindString(29, mathUnitType);
        }
        stmt.bindLong(30, entity.getFinishType());
        stmt.bindLong(31, entity.getIsAffectClass());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(32, position);
        }
        stmt.bindLong(33, entity.getTickSecond());
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(34, pageType);
        }
        stmt.bindLong(35, entity.getSuccessType());
        stmt.bindLong(36, entity.getSubmitPassedCnt());
        stmt.bindLong(37, entity.getSubmitNoPassedCnt());
        stmt.bindLong(38, entity.getDialogIndex());
 
        String othersJson = entity.getOthersJson();
        if (othersJson != null) {
            stmt.bindString(39, othersJson);
        }
        // templateId is the 40th and last slot, matching the 40 columns created by createTable.
        stmt.bindLong(40, entity.getTemplateId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataReportReqBean entity) {
        // Same binding as the DatabaseStatement version above, but for a raw Android
        // SQLiteStatement; the two methods must list the same fields in the same slots, or inserts
        // made through one path will differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getClassCourseId());
        stmt.bindLong(4, entity.getDifficulty());
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getEndTime());
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(7, eventName);
        }
        stmt.bindLong(8, entity.getEventTime());
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(9, eventType);
        }
 
        String exitType = entity.getExitType();
        if (exitType != null) {
            stmt.bindString(10, exitType);
        }
        stmt.bindLong(11, entity.getLevelId());
 
        String nextPage = entity.getNextPage();
        if (nextPage != null) {
            stmt.bindString(12, nextPage);
        }
        stmt.bindLong(13, entity.getPageId());
        stmt.bindLong(14, entity.getPictureId());
        stmt.bindLong(15, entity.getQuestionCount());
        stmt.bindLong(16, entity.getQuestionId());
 
        String shareLoad = entity.getShareLoad();
        if (shareLoad != null) {
            stmt.bindString(17, shareLoad);
        }
        stmt.bindLong(18, entity.getStageCount());
        stmt.bindLong(19, entity.getStageId());
        stmt.bindLong(20, entity.getStageType());
        stmt.bindLong(21, entity.getStartTime());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
        stmt.bindLong(23, entity.getUnitId());
        stmt.bindLong(24, entity.getUserId());
        stmt.bindLong(25, entity.getWatchTime());
        stmt.bindLong(26, entity.getVersion());
 
        Long courseUnionId = entity.getCourseUnionId();
        if (courseUnionId != null) {
            stmt.bindLong(27, courseUnionId);
        }
 
        Long partId = entity.getPartId();
        if (partId != null) {
            stmt.bindLong(28, partId);
        }
 
        String mathUnitType = entity.getMathUnitType();
        if (mathUnitType != null) {
            stmt.bindString(29, mathUnitType);
        }
        stmt.bindLong(30, entity.getFinishType());
        stmt.bindLong(31, entity.getIsAffectClass());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(32, position);
        }
        stmt.bindLong(33, entity.getTickSecond());
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(34, pageType);
        }
        stmt.bindLong(35, entity.getSuccessType());
        stmt.bindLong(36, entity.getSubmitPassedCnt());
        stmt.bindLong(37, entity.getSubmitNoPassedCnt());
        stmt.bindLong(38, entity.getDialogIndex());
 
        String othersJson = entity.getOthersJson();
        if (othersJson != null) {
            stmt.bindString(39, othersJson);
        }
        // As above, slot 40 holds templateId, and the count of slots has to equal the table's
        // column count.
        stmt.bindLong(40, entity.getTemplateId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it sits at offset + 0. The offset lets
        // the entity be read from a cursor where its columns start later in the row, such as one
        // that also holds another table's columns; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataReportReqBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the row, passing fields to the constructor in ordinal order, so
        // the argument order must follow that constructor's parameters. Only nullable columns are
        // checked with isNull; a NOT NULL column is read directly with getLong or getInt. For
        // example, with offset 3, eventName comes from cursor column 9.
        DataReportReqBean entity = new DataReportReqBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // chapterId
            cursor.getLong(offset + 2), // classCourseId
            cursor.getLong(offset + 3), // difficulty
            cursor.getLong(offset + 4), // classId
            cursor.getLong(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eventName
            cursor.getLong(offset + 7), // eventTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // eventType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // exitType
            cursor.getLong(offset + 10), // levelId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nextPage
            cursor.getLong(offset + 12), // pageId
            cursor.getLong(offset + 13), // pictureId
            cursor.getLong(offset + 14), // questionCount
            cursor.getLong(offset + 15), // questionId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shareLoad
            cursor.getLong(offset + 17), // stageCount
            cursor.getLong(offset + 18), // stageId
            cursor.getLong(offset + 19), // stageType
            cursor.getLong(offset + 20), // startTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // type
            cursor.getLong(offset + 22), // unitId
            cursor.getLong(offset + 23), // userId
            cursor.getLong(offset + 24), // watchTime
            cursor.getInt(offset + 25), // version
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // courseUnionId
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // partId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mathUnitType
            cursor.getInt(offset + 29), // finishType
            cursor.getInt(offset + 30), // isAffectClass
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // position
            cursor.getInt(offset + 32), // tickSecond
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pageType
            cursor.getInt(offset + 34), // successType
            cursor.getInt(offset + 35), // submitPassedCnt
            cursor.getInt(offset + 36), // submitNoPassedCnt
            cursor.getInt(offset + 37), // dialogIndex
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // othersJson
            cursor.getLong(offset + 39) // templateId
        );
        // The new bean is handed back as is, with its id set from column _id.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataReportReqBean entity, int offset) {
        // Fills an existing bean in place instead of creating one, reading the same columns at the
        // same offsets as the constructor-based readEntity; every field is overwritten, including
        // the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getLong(offset + 1));
        entity.setClassCourseId(cursor.getLong(offset + 2));
        entity.setDifficulty(cursor.getLong(offset + 3));
        entity.setClassId(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setEventName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEventTime(cursor.getLong(offset + 7));
        entity.setEventType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExitType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLevelId(cursor.getLong(offset + 10));
        entity.setNextPage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPageId(cursor.getLong(offset + 12));
        entity.setPictureId(cursor.getLong(offset + 13));
        entity.setQuestionCount(cursor.getLong(offset + 14));
        entity.setQuestionId(cursor.getLong(offset + 15));
        entity.setShareLoad(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStageCount(cursor.getLong(offset + 17));
        entity.setStageId(cursor.getLong(offset + 18));
        entity.setStageType(cursor.getLong(offset + 19));
        entity.setStartTime(cursor.getLong(offset + 20));
        entity.setType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnitId(cursor.getLong(offset + 22));
        entity.setUserId(cursor.getLong(offset + 23));
        entity.setWatchTime(cursor.getLong(offset + 24));
        // The columns for int fields are read with getInt, matching their int-typed properties;
        // the long fields use getLong.
        entity.setVersion(cursor.getInt(offset + 25));
        entity.setCourseUnionId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setPartId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setMathUnitType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFinishType(cursor.getInt(offset + 29));
        entity.setIsAffectClass(cursor.getInt(offset + 30));
        entity.setPosition(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTickSecond(cursor.getInt(offset + 32));
        entity.setPageType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSuccessType(cursor.getInt(offset + 34));
        entity.setSubmitPassedCnt(cursor.getInt(offset + 35));
        entity.setSubmitNoPassedCnt(cursor.getInt(offset + 36));
        entity.setDialogIndex(cursor.getInt(offset + 37));
        entity.setOthersJson(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTemplateId(cursor.getLong(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DataReportReqBean entity, long rowId) {
        // After an insert, the row id SQLite assigned is written into the bean and returned as the
        // key, so a bean inserted with a null id holds its generated id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataReportReqBean entity) {
        // A null entity gives a null key instead of throwing, and a bean that was never inserted
        // also returns null, since its id is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DataReportReqBean entity) {
        // An entity counts as having a key only when its id is set, which holds after an insert or
        // a load.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type, which
        // rely on the _id key to find the row.
        return true;
    }
    
}
