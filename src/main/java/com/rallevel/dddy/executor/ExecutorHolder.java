/*
 * Lazily builds one shared TaskExecutor under a lock and returns that same instance to every
 * caller.
 */
package com.rallevel.dddy.executor;

public class ExecutorHolder {

    private static TaskExecutor instance;

    private static final Object lock = new Object();

    /**
     * 获取线程执行器实例
     */
    public static TaskExecutor getInstance() {
        synchronized (lock) {
            if (instance == null) {
                // Ten core and ten maximum threads; the 5 is the keep-alive in milliseconds.
                instance = new TaskExecutor(10, 10, 5l);
            }
            return instance;
        }
    }
}
