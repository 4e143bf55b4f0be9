/*
 * Base class for the view models below. It owns one shared container of Rx subscriptions that
 * subclasses add to. When the view model is cleared, it disposes all of them and sets the flag
 * that isCleared reports.
 */
package com.minovex.gameviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.minovex.rx.DisposableContainer;

public class BaseViewModel extends AndroidViewModel {

    private boolean cleared = false;

    // Subscriptions that are released when the view model is cleared.
    protected DisposableContainer disposables = new DisposableContainer();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isCleared() {
        return cleared;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
        cleared = true;
    }
}
