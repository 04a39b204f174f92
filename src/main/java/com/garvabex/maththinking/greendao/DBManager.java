/*
 * Keeps one process-wide greenDAO open helper for the "hetao_db" database and offers operations on
 * stored report records. DataReportReqBean rows can be inserted or replaced as a list or one at a
 * time, deleted when they carry an id, and queried by user in ascending id order;
 * DataReportUserCenterBean rows can be inserted or replaced. Each operation gets a database from
 * the helper, wraps it in a new DaoMaster and session, and works through the matching DAO. All
 * data methods are synchronized on the single instance, so calls from different threads run one
 * after another.
 */
package com.garvabex.maththinking.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.greendao.dao.DaoMaster;
import com.garvabex.maththinking.greendao.dao.DaoSession;
import com.garvabex.maththinking.greendao.dao.DataReportReqBeanDao;
import com.garvabex.maththinking.greendao.dao.DataReportUserCenterBeanDao;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportUserCenterBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {
    private static final String DB_NAME = "hetao_db";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DBManager mInstance;
    private final DaoMaster.DevOpenHelper mOpenHelper;

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists; the second
     * check inside the lock stops two threads from each creating one.
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    private DBManager() {
        // Uses the application context and passes null, so the default cursor factory is used.
        mOpenHelper = new DaoMaster.DevOpenHelper(HTMathThinkingApp.getContext(), DB_NAME, null);
    }

    private SQLiteDatabase getReadableDatabase() {
        return mOpenHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        return mOpenHelper.getWritableDatabase();
    }

    /**
     * A null or empty list is a no-op. Otherwise all beans are written in one transaction, and a
     * row with an existing key is replaced rather than duplicated.
     */
    public synchronized void insertList(List<DataReportReqBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        if (daoSession != null) {
            DataReportReqBeanDao dataReportReqBeanDao = daoSession.getDataReportReqBeanDao();
            if (dataReportReqBeanDao != null) {
                dataReportReqBeanDao.insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * 单个数据
     * @param bean
     */
    public synchronized void insertList(DataReportReqBean bean) {
        // A null bean is ignored; otherwise it is inserted, or it replaces the row with the same
        // key, in its own transaction.
        if(bean == null){
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        if (daoSession != null) {
            DataReportReqBeanDao dataReportReqBeanDao = daoSession.getDataReportReqBeanDao();
            if (dataReportReqBeanDao != null) {
                dataReportReqBeanDao.insertOrReplaceInTx(bean);
            }
        }
    }



    /**
     * The list must not be null because its size is read directly. Beans with a null id are
     * skipped, since there is no key to delete by, and the rest are removed in one transaction.
     */
    public synchronized void deleteDataReportReqBean(List<DataReportReqBean> list){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        if (daoSession != null) {
            DataReportReqBeanDao dataReportReqBeanDao = daoSession.getDataReportReqBeanDao();
            if (dataReportReqBeanDao != null) {
                List<DataReportReqBean> beans = new ArrayList<>();
                for(int i=0;i<list.size();i++){
                    DataReportReqBean item = list.get(i);
                    Long id = item.getId();
                    if(id != null){
                        beans.add(item);
                    }
                }
                dataReportReqBeanDao.deleteInTx(beans);
            }
        }
    }


    /**
     * Returns null only if the session, DAO or query builder is null; otherwise it returns this
     * user's rows, which may be an empty list, oldest id first.
     */
    public synchronized List<DataReportReqBean> queryDataReportReqBeanList(Context context, long userId) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = mDaoMaster.newSession();
        List<DataReportReqBean> dataReportReqBeans = null;
        if (daoSession != null) {
            DataReportReqBeanDao dataReportReqBeanDao = daoSession.getDataReportReqBeanDao();
            if (dataReportReqBeanDao != null) {
                QueryBuilder<DataReportReqBean> builder = dataReportReqBeanDao.queryBuilder();
                if (builder != null) {
                    builder.where(DataReportReqBeanDao.Properties.UserId.eq(Long.valueOf(userId))).orderAsc(DataReportReqBeanDao.Properties.Id);
                    dataReportReqBeans = builder.list();
                }
            }
        }
        return dataReportReqBeans;
    }


    /**
     * A null bean is ignored; otherwise the user-center record is inserted, or it replaces the row
     * with the same key.
     */
    public synchronized void insertImageList(DataReportUserCenterBean bean) {
        if(bean == null){
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        if (daoSession != null) {
            DataReportUserCenterBeanDao dataReportUserCenterBeanDao = daoSession.getDataReportUserCenterBeanDao();
            if (dataReportUserCenterBeanDao != null) {
                dataReportUserCenterBeanDao.insertOrReplaceInTx(bean);
            }
        }
    }

}
