/*
 * Static helper that cancels a pending Future with interruption and logs any failure at debug
 * level instead of propagating it.
 */
package cn.com.talrevex.anticheat.center.common.tool;

import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadTool {

    private static final Logger LOGGER = LoggerFactory.getLogger(ThreadTool.class);


    private ThreadTool() {
    }

    public static void cancelTask(Future future) {
        try {
            // Null, already cancelled or finished futures are left alone, so calling this
            // repeatedly is harmless.
            if (future == null || future.isCancelled() || future.isDone()) {
                return;
            }
            // Passing true lets a task that is already running have its thread interrupted.
            future.cancel(true);
        } catch (Exception e) {
            LOGGER.debug("取消任务失败", e);
        }
    }
}
