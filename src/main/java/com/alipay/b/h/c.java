package com.alipay.b.h;

/**
 * 执行队列.
 */
final class c implements Runnable {
    final b_2 a;
    
    c(b_2 queue) {
        this.a = queue;
    }
    
    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                // Tasks are taken, and the worker let go once the queue is empty, under the lock that
                // guards additions: a task added meanwhile is either taken here or starts a new worker.
                synchronized (a) {
                    if (a.c.isEmpty()) {
                        a.b = null;
                        return;
                    }
                    runnable = a.c.remove(0);
                }
                if (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        //不用处理.
                    }
                }
            }
        } catch (Exception e) {
            //不用处理.
        } finally {
            synchronized (a) {
                if (a.b == Thread.currentThread()) {
                    a.b = null;
                }
            }
        }
    }
}
