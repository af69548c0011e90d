/*
 * Names two database schemas as string constants; the private constructor prevents instances.
 */
package cn.com.talrevex.anticheat.center.common.constants;

public class DBConstants {

    public static final String DATABASE_ANTICHEAT_CENTER = "anticheat_center";
    public static final String DATABASE_DEVELOPER = "developer_app";

    private DBConstants() {}
}
