/*
 * Gathers runnables in one shared list for a TaskQueueWorker thread, which add creates and starts
 * whenever no worker is recorded yet.
 */
package com.alipay.b.h;

import java.util.LinkedList;

/**
 * 任务队列.
 */
public final class TaskQueue {
    Thread                      worker = null;
    LinkedList<Runnable>        tasks  = new LinkedList<Runnable>();
    
    private static TaskQueue    instance = new TaskQueue();

    public static TaskQueue getInstance() {
        return instance;
    }
    
    /**
     * 添加任务至队列.
     */
    public final synchronized void add(Runnable runnable) {
        tasks.add(runnable);
        
        // This check runs under the method's lock, so concurrent adds cannot start two workers.
        if (worker == null) {
            worker = new Thread(new TaskQueueWorker(this));
            worker.start();
        }
    }
}
