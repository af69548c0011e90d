/*
 * Shared contract for entity DAOs: fetch one row by key, insert one row, update one row.
 */
package cn.com.talrevex.anticheat.center.biz.dao;

import java.io.Serializable;

public interface BaseEntityMapper<T, PK extends Serializable> {

    public T find(PK id);

    public void insert(T entity);

    public int update(T record);

}
