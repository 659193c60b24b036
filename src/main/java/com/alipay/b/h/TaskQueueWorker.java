package com.alipay.b.h;

/**
 * 执行队列.
 */
final class TaskQueueWorker implements Runnable {
    final TaskQueue queue;
    
    TaskQueueWorker(TaskQueue queue) {
        this.queue = queue;
    }
    
    @Override
    public final void run() {
        try {
            // Sets the default priority on this thread, whatever the priority of the thread that
            // called add.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                // Tasks are taken, and the worker let go once the queue is empty, under the lock that
                // guards additions: a task added meanwhile is either taken here or starts a new worker.
                synchronized (queue) {
                    if (queue.tasks.isEmpty()) {
                        queue.worker = null;
                        return;
                    }
                    // remove(0) takes the oldest task, so tasks run in the order they were added.
                    runnable = queue.tasks.remove(0);
                }
                if (runnable != null) {
                    try {
                        // A failing task is swallowed, so the loop goes on with the next one.
                        runnable.run();
                    } catch (Exception e) {
                        //不用处理.
                    }
                }
            }
        } catch (Exception e) {
            //不用处理.
        } finally {
            // Clears the worker only while it still names this thread, so a worker started after
            // this one is not forgotten.
            synchronized (queue) {
                if (queue.worker == Thread.currentThread()) {
                    queue.worker = null;
                }
            }
        }
    }
}
