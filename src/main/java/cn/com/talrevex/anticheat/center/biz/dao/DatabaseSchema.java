package cn.com.talrevex.anticheat.center.biz.dao;

/**
 * The databases a DAO can run on, each with the MyBatis session bean that serves it.
 */
public enum DatabaseSchema {

    ANTICHEAT_CENTER("anticheatSqlSessionTemplate"),

    DEVELOPER_APP("developerSqlSessionTemplate");

    private final String sqlSessionTemplate;

    DatabaseSchema(String sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }

    public String getSqlSessionTemplate() {
        return sqlSessionTemplate;
    }
}
