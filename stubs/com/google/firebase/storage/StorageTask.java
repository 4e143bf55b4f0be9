/*
 * Stand-in for Firebase Storage's StorageTask: a task that has already failed. Listeners are called
 * on the main looper; success listeners never run.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class StorageTask<ResultT> {
    private final Exception failure;

    StorageTask(Exception failure) {
        this.failure = failure;
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(failure));
        return this;
    }
}
