/*
 * Serializable record of one matched rule: its identifiers, name, decision and score.
 */
package cn.com.talrevex.anticheat.center.biz.entity;

import java.io.Serializable;

class HitRule implements Serializable {
    private static final long serialVersionUID = 6297666052880082771L;
    private String uuid;
    private String id;
    private String name;
    private String decision;
    private int score;

    @Override
    public String toString() {
        // Prints only name, score and decision, each as a label:value line ending in a newline.
        return "rule_name:" + name + "\nscore:" + score + "\ndescision:" + decision + "\n";
    }
}
