package com.alipay.b.h;

import java.util.LinkedList;

/**
 * 任务队列.
 */
public final class b_2 {
    Thread                      b = null;
    LinkedList<Runnable>        c  = new LinkedList<Runnable>();
    
    private static b_2    a = new b_2();

    public static b_2 a() {
        return a;
    }
    
    /**
     * 添加任务至队列.
     */
    public final synchronized void a(Runnable runnable) {
        // Only one worker thread runs at a time; a new one starts only when none is active.
        c.add(runnable);
        
        if (b == null) {
            b = new Thread(new c(this));
            b.start();
        }
    }
}
