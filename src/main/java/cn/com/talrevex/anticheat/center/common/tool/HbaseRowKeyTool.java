package cn.com.talrevex.anticheat.center.common.tool;

import cn.com.talrevex.boot.utils.SpringEnvironmentUtils;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.hbase.util.MD5Hash;

public class HbaseRowKeyTool {
    private static final String DEV = "dev_";
    private HbaseRowKeyTool() {}

    /**
     * Hashes the row key with MD5; in the dev environment the key is first given the dev prefix,
     * unless it already has it.
     */
    public static String handleRowKey(final String rowKey) {
        if (!SpringEnvironmentUtils.isDevEnv()) {
            return mD5HashRowKey(rowKey);
        }
        // Already-prefixed keys hash unchanged, so "dev_a" and "a" give the same row key in dev.
        if (rowKey.startsWith(DEV)) {
            return mD5HashRowKey(rowKey);
        }
        final String devRowKey = DEV + rowKey;
        return mD5HashRowKey(devRowKey);
    }

    private static String mD5HashRowKey(final String rowKey) {
        // Hashes the UTF-8 bytes to 32 hex characters; equal input always gives equal output.
        return MD5Hash.getMD5AsHex(Bytes.toBytes(rowKey));
    }
}
