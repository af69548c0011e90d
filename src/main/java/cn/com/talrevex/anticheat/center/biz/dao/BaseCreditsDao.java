package cn.com.talrevex.anticheat.center.biz.dao;

/**
 * A {@link BaseDao} on the anticheat_center database.
 */
public abstract class BaseCreditsDao extends BaseDao {
}
