/*
 * Builds one data-access session over a database for two report entity types, with one DAO per
 * type. The constructor copies each type's config from the shared map, gives the copy an identity
 * scope, builds the DAO on it and registers it by entity class; clear() empties both scopes.
 */
package com.garvabex.maththinking.greendao.dao;

import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportUserCenterBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataReportReqBeanDaoConfig;
    private final DaoConfig dataReportUserCenterBeanDaoConfig;

    private final DataReportReqBeanDao dataReportReqBeanDao;
    private final DataReportUserCenterBeanDao dataReportUserCenterBeanDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
        DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; if the map has no entry for this DAO class, calling clone on the null result
        // throws a NullPointerException.
        dataReportReqBeanDaoConfig = daoConfigMap.get(DataReportReqBeanDao.class).clone();
        dataReportReqBeanDaoConfig.initIdentityScope(identityScopeType);

        dataReportUserCenterBeanDaoConfig = daoConfigMap.get(DataReportUserCenterBeanDao.class).clone();
        dataReportUserCenterBeanDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after both configs have their identity scopes, because each DAO
        // takes its config when it is constructed.
        dataReportReqBeanDao = new DataReportReqBeanDao(dataReportReqBeanDaoConfig, this);
        dataReportUserCenterBeanDao = new DataReportUserCenterBeanDao(dataReportUserCenterBeanDaoConfig, this);

        registerDao(DataReportReqBean.class, dataReportReqBeanDao);
        registerDao(DataReportUserCenterBean.class, dataReportUserCenterBeanDao);
    }
    
    public void clear() {
        // Drops the cached entities from both identity scopes, so later loads build new objects
        // from the rows.
        dataReportReqBeanDaoConfig.clearIdentityScope();
        dataReportUserCenterBeanDaoConfig.clearIdentityScope();
    }

    public DataReportReqBeanDao getDataReportReqBeanDao() {
        return dataReportReqBeanDao;
    }

    public DataReportUserCenterBeanDao getDataReportUserCenterBeanDao() {
        return dataReportUserCenterBeanDao;
    }

}
