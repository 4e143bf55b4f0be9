/*
 * RxJava observer base that hands each subscription's Disposable to an optional callback and
 * prints errors, leaving onNext and onComplete as empty defaults for subclasses to override.
 */
package com.minovex.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {


    private final DisposableCallback callback;

    public ApiObserver(DisposableCallback callback) {
        this.callback = callback;
    }



    @Override
    public void onSubscribe(Disposable d) {
        if (callback != null) {
            callback.accept(d);
        }
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
