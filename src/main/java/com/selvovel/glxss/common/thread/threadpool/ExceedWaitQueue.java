/*
 * Work queue for a ThreadPoolExecutor that keeps tasks in a backlog instead of failing when no
 * worker can take them. Submitters call offerAndExecute rather than executor.execute. It queues
 * the task and, if a worker is blocked in the timed poll or none is busy, passes the oldest one
 * on, which reaches a waiting worker through the synchronous handoff in offer. Workers asking for
 * work through poll or take drain the backlog before waiting on the handoff.
 */
package com.selvovel.glxss.common.thread.threadpool;

import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 实现了线程池的 设计模式,在线程达到上限后,等待上限空闲,而不是默认达到 线程上线后,使用 RejectedExecutionHandler 抛出异常
 */
public class ExceedWaitQueue extends SynchronousQueue<Runnable> {
    /**
     * Backlog of tasks not yet handed to a worker. It is bounded only by Integer.MAX_VALUE, so
     * offers here do not block.
     */
    public final LinkedBlockingQueue<Runnable> pendingTasks = new LinkedBlockingQueue();

    /**
     * True only while a worker is blocked in the timed poll below. It is volatile so
     * offerAndExecute sees it from other threads.
     */
    public volatile boolean isPolling = false;

    public ExceedWaitQueue() {
        // Fair mode: waiting workers are served in FIFO order.
        super(true);
    }

    /**
     * Queues the task first, then hands the oldest pending task to the executor only when a worker
     * is waiting or none are active. Otherwise the task waits for a later poll.
     */
    public void offerAndExecute(Runnable task, ThreadPoolExecutor executor) {
        this.pendingTasks.offer(task);
        if (this.isPolling || executor.getActiveCount() <= 0) {
            Runnable poll = this.pendingTasks.poll();
            if (poll != null) {
                executor.execute(poll);
            }
        }
    }

    /**
     * Succeeds only when a worker is waiting to receive. When it returns false,
     * ThreadPoolExecutor.execute tries to start another thread and rejects the task once the
     * maximum size is reached.
     */
    public boolean offer(Runnable runnable) {
        return super.offer(runnable);
    }

    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        Runnable poll = poll();
        // A direct handoff from a producer wins over the backlog; the backlog is read only when
        // that gives nothing.
        if (this.pendingTasks.size() > 0 && poll == null) {
            poll = this.pendingTasks.poll();
        }
        if (poll == null) {
            this.isPolling = true;
            try {
                poll = super.poll(timeout, unit);
            } finally {
                // Cleared in finally so an interrupt cannot leave the flag set.
                this.isPolling = false;
            }
        }
        return poll;
    }

    /**
     * The synchronous queue holds no elements, so only the backlog can contain the task.
     */
    public boolean remove(Object o) {
        return this.pendingTasks.remove(o);
    }

    public boolean removeAll(Collection<?> c) {
        return this.pendingTasks.removeAll(c);
    }

    public Runnable take() throws InterruptedException {
        // The backlog first: super.take() blocks and never returns null.
        Runnable take = this.pendingTasks.poll();
        return take != null ? take : super.take();
    }
}
