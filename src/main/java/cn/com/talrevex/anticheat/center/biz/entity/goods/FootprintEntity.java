/*
 * Holds one footprint entry, an id and a creation Date, both null until set;
 * ConsumerFootprintEntity.getColumnDataByType parses its JSON column into lists of this type.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * One entry of a consumer footprint column.
 */
public class FootprintEntity {

    private Long id;
    private Date gmtCreate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
