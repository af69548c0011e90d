package cn.com.talrevex.anticheat.center.common.constants;

public class MemcachedSpace {

	/**
	 * Compile-time constant: callers inline 103, so changing it requires recompiling them.
	 */
	public static final int MS_ANTICHEAT_EXCHANGE = 103;

}
