/*
 * Wraps each observer so it is called only while a pending flag raised by setValue or postValue is
 * still set, which keeps a re-subscribing observer from receiving the old value again.
 */
package com.minovex.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 继承 MutableLiveData，实现ObservableLiveData.setValue 或 ObservableLiveData.postValue后只触发一次onChanged方法。
 */
public class ObservableLiveData<T> extends MutableLiveData<T> {

    /**
     * One flag serves the whole instance: the first wrapped observer to see a change clears it,
     * and any other observer then skips that value.
     */
    private AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void postValue(T value) {
        pending.set(true);
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
