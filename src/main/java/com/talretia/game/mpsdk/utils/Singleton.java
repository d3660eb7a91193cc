/*
 * Subclasses supply create(), and get() builds the value once under a lock; the volatile field
 * lets later calls skip the lock.
 */
package com.talretia.game.mpsdk.utils;

/**
 * 懒加载单例持有者：第一次get()时调用create()，之后一直返回同一个实例（线程安全）。
 */
public abstract class Singleton<T> {
    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }
}
