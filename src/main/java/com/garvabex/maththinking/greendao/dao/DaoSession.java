package com.garvabex.maththinking.greendao.dao;

import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportUserCenterBean;

import java.util.Map;

import org.greenrobot.a.c.d_2;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

public class DaoSession extends c_2 {

    private final a_2 dataReportReqBeanDaoConfig;
    private final a_2 dataReportUserCenterBeanDaoConfig;

    private final DataReportReqBeanDao dataReportReqBeanDao;
    private final DataReportUserCenterBeanDao dataReportUserCenterBeanDao;

    public DaoSession(org.greenrobot.a.b.a_2 db, d_2 identityScopeType, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>,
        a_2> daoConfigMap) {
        super(db);

        // Each config is looked up by its DAO class. A map without that entry returns null, and
        // the constructor then fails here with a NullPointerException.
        dataReportReqBeanDaoConfig = daoConfigMap.get(DataReportReqBeanDao.class).a();
        // Both DAOs get the same identity scope type that was passed to the session.
        dataReportReqBeanDaoConfig.a(identityScopeType);

        dataReportUserCenterBeanDaoConfig = daoConfigMap.get(DataReportUserCenterBeanDao.class).a();
        dataReportUserCenterBeanDaoConfig.a(identityScopeType);

        // The DAOs are built only after their configs are set up above, and each one receives this
        // session.
        dataReportReqBeanDao = new DataReportReqBeanDao(dataReportReqBeanDaoConfig, this);
        dataReportUserCenterBeanDao = new DataReportUserCenterBeanDao(dataReportUserCenterBeanDaoConfig, this);

        // Registered under the entity class, one DAO per entity type.
        registerDao(DataReportReqBean.class, dataReportReqBeanDao);
        registerDao(DataReportUserCenterBean.class, dataReportUserCenterBeanDao);
    }
    
    public void clear() {
        dataReportReqBeanDaoConfig.c();
        dataReportUserCenterBeanDaoConfig.c();
    }

    public DataReportReqBeanDao getDataReportReqBeanDao() {
        return dataReportReqBeanDao;
    }

    public DataReportUserCenterBeanDao getDataReportUserCenterBeanDao() {
        return dataReportUserCenterBeanDao;
    }

}
