/*
 * Receives each new subscription's Disposable so it can be tracked.
 */
package com.minovex.rx;

import io.reactivex.disposables.Disposable;

public interface DisposableCallback {
    void accept(Disposable d);
}
