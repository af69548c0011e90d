/*
 * Each helper resolves two things on every call: the session template, fetched from the
 * application context by the bean name its DatabaseSchema holds, and the full statement id. The
 * context is field-injected, so a subclass works only as a Spring bean, and only after injection.
 */
package cn.com.talrevex.anticheat.center.biz.dao;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * Runs mapper statements by id on the session of {@link #databaseSchema}. The statements live in the
 * namespace of the DAO interface that the subclass implements.
 */
public abstract class BaseDao {

    /**
     * A subclass reassigns this to run on another database; getSqlSession reads it on each call.
     */
    protected DatabaseSchema databaseSchema = DatabaseSchema.ANTICHEAT_CENTER;

    @Autowired
    private ApplicationContext applicationContext;

    protected int insert(String statementId, Object param) {
        return getSqlSession().insert(getStatement(statementId), param);
    }

    protected int update(String statementId, Object param) {
        return getSqlSession().update(getStatement(statementId), param);
    }

    protected int delete(String statementId, Object param) {
        return getSqlSession().delete(getStatement(statementId), param);
    }

    protected Object selectOne(String statementId, Object param) {
        return getSqlSession().selectOne(getStatement(statementId), param);
    }

    protected <E> List<E> selectList(String statementId, Object param) {
        return getSqlSession().selectList(getStatement(statementId), param);
    }

    private SqlSessionTemplate getSqlSession() {
        return applicationContext.getBean(databaseSchema.getSqlSessionTemplate(), SqlSessionTemplate.class);
    }

    private String getStatement(String statementId) {
        String daoPackage = BaseDao.class.getPackage().getName();
        // The first interface from the DAO package or one of its subpackages wins. Example: for
        // RuleConfigDaoImpl, statementId insert becomes
        // cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao.insert.
        for (Class<?> type : ClassUtils.getAllInterfacesForClass(getClass())) {
            if (type.getName().startsWith(daoPackage)) {
                return type.getName() + "." + statementId;
            }
        }
        // When the class has no such interface, its own name becomes the namespace.
        return getClass().getName() + "." + statementId;
    }
}
