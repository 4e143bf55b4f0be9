/*
 * Exposes one shared single-thread executor as an RxJava Scheduler, so all work scheduled through
 * io() runs one task at a time in order.
 */
package com.minovex.rx;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoScheduler {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Scheduler io(){
        return io.reactivex.schedulers.Schedulers.from(executor);
    }
}
