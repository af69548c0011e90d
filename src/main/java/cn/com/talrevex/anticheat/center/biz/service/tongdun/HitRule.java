/*
 * Serializable record of one rule hit: id, name, decision, score and uuid, which toString joins
 * into a single labelled line for logging.
 */
package cn.com.talrevex.anticheat.center.biz.service.tongdun;

import java.io.Serializable;

class HitRule implements Serializable {
    private String id;
    private String name;
    private String decision;
    private int score;
    private static final long serialVersionUID = 6297666052880082771L;
    private String uuid;



    @Override
    public String toString() {
        return "uuid:"+uuid+" id:"+id+" rule_name:"+name+" score:"+score+" descision:"+decision;
    }


}
