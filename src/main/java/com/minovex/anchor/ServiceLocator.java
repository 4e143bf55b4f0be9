/*
 * Keeps one process-wide map from service class name to provider, through which services are
 * registered at startup and later resolved by class.
 */
package com.minovex.anchor;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.minovex.injection.providers.LazyProvider;

public class ServiceLocator {

    private final ArrayMap<String, LazyProvider<?>> services = new ArrayMap<>();


    public static ServiceLocator getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Looks up by getName() and calls the provider's get(); a class with no registered provider
     * throws NullPointerException here.
     */
    public static <T> T get(Class<T> serviceName) {
        return getInstance().<LazyProvider<T>>lookup(serviceName.getName()).get();
    }

    public static <T> T getService(Class<T> serviceName) {
        return get(serviceName);
    }

    public void register(String name, @NonNull LazyProvider<?> provider){
        services.put(name, provider);
    }


    @SuppressWarnings("unchecked")
    public <T extends LazyProvider<?>> T lookup(String name){
        return (T) services.get(name);
    }


    private ServiceLocator(){}

    /**
     * The JVM creates INSTANCE when getInstance first touches this holder.
     */
    private static class InstanceHolder {
        private static final ServiceLocator INSTANCE = new ServiceLocator();
    }
}
