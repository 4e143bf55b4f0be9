package com.minovex.rx;

import io.reactivex.u;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoScheduler {

    /**
     * One static thread is shared by every caller of io(), so tasks given to it run one at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static u io(){
        return io.reactivex.f0.a.b(executor);
    }
}
