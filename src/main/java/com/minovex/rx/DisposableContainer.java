/*
 * Gathers Disposables handed over as a DisposableCallback, for example by ApiObserver, so they can
 * all be ended together.
 */
package com.minovex.rx;

import io.reactivex.disposables.Disposable;

public class DisposableContainer implements DisposableCallback{

    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void accept(Disposable d) {
        disposables.add(d);
    }

    /**
     * After dispose, the composite disposes any later added Disposable at once.
     */
    public void dispose(){
        disposables.dispose();
    }

    /**
     * Unlike dispose, leaves the container usable for later subscriptions.
     */
    public void clear(){
        disposables.clear();
    }

}
