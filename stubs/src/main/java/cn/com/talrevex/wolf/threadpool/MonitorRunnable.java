// Stand-in for the maker's wolf library (not served): a task wrapper that logs how long the task
// waited in the pool and any error it ends with.
package cn.com.talrevex.wolf.threadpool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonitorRunnable implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(MonitorRunnable.class);

    private final Runnable runnable;

    private final long submitTime;

    public MonitorRunnable(Runnable runnable) {
        this.runnable = runnable;
        this.submitTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("task {} waited {} ms", runnable.getClass().getName(), start - submitTime);
        }
        try {
            runnable.run();
        } catch (RuntimeException | Error e) {
            LOGGER.error("task {} failed after {} ms", runnable.getClass().getName(), System.currentTimeMillis() - start, e);
            throw e;
        }
    }
}
