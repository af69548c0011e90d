/*
 * Registers two named Spring executor beans: a fixed 100-thread pool that hands work straight to a
 * free thread, and a two-thread pool for delayed or periodic tasks.
 */
package cn.com.talrevex.anticheat.center.biz.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExecutorServiceConfig {
    /**
     * Since core and maximum sizes are equal, the 60-second keep-alive never retires threads.
     */
    @Bean(name = "executorService")
    public ExecutorService getExecutorService() {
        // With no queue, a submission while all 100 threads are busy throws
        // RejectedExecutionException.
        return new ThreadPoolExecutor(100, 100, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    @Bean(name = "scheduledExecutorService")
    public ScheduledExecutorService getScheduledExecutorService() {
        // At most two scheduled tasks run at once; others wait in the pool's unbounded delay
        // queue.
        return Executors.newScheduledThreadPool(2);
    }
}
