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
            // The queue is read outside the lock that guards additions to it.
            while (!a.c.isEmpty()) {
                Runnable runnable = a.c.get(0);
                a.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            //不用处理.
        } finally {
            // Clearing the reference lets the next add start a fresh worker; an exception drops
            // the remaining tasks.
            a.b = null;
        }
    }
}
