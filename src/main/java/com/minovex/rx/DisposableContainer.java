package com.minovex.rx;

import io.reactivex.disposables.Disposable;

/**
 * Pass this as an ApiObserver's DisposableCallback so each subscription arrives through accept.
 */
public class DisposableContainer implements DisposableCallback{

    io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    @Override
    public void accept(Disposable d) {
        disposables.b(d);
    }

    public void dispose(){
        disposables.d();
    }

    /**
     * Unlike dispose, leaves the container usable for later subscriptions.
     */
    public void clear(){
        disposables.clear();
    }

}
