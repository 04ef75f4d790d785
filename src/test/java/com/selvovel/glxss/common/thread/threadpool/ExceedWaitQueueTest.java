/*
 * Checks that ExceedWaitQueue, used as the work queue of a one-thread ThreadPoolExecutor, holds
 * tasks given to offerAndExecute while the only worker is busy, and later hands them to that
 * worker. Four tasks of 100 ms each count down a shared latch, and all four must finish within 5
 * seconds.
 */
package com.selvovel.glxss.common.thread.threadpool;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExceedWaitQueueTest {

    @Test
    public void tasksBeyondTheSingleWorkerWaitAndThenRun() throws Exception {
        ExceedWaitQueue queue = new ExceedWaitQueue();
        // Core and maximum size are both 1, so only one task runs at a time and the other three
        // must pass through the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
        CountDownLatch done = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            queue.offerAndExecute(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            }, executor);
            if (i == 0) {
                Thread.sleep(10); // the worker is busy: the next three wait in the backlog
            }
        }
        // Run one after another, the four tasks take about 400 ms, so 5 seconds leaves a wide
        // margin. A queued task that never runs makes await return false.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdownNow();
    }
}
