/*
 * Holds one integer cache key constant; the private constructor blocks instantiation.
 */
package cn.com.talrevex.anticheat.center.common.constants;

public class CacheConstants {

    public static final int AC_ANTICHEAT_EXCHANGE = 103;

    private CacheConstants() {}
}
