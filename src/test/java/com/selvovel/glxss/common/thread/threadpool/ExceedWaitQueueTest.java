package com.selvovel.glxss.common.thread.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvovel.glxss.common.ui.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExceedWaitQueueTest {

    @Test
    public void tasksBeyondTheSingleWorkerWaitAndThenRun() throws Exception {
        ExceedWait$Queue queue = new ExceedWait$Queue();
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
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdownNow();
    }

    @Test
    public void cameraSurfaceViewLaidOutWithZeroWidthGivesItsChildItsHeight() {
        CameraSurfaceView view = new CameraSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 0, 100);
        assertEquals(100, view.getChildAt(0).getHeight());
    }
}
