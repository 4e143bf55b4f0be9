/*
 * Adapts ActiveRepository.decorate to an RxJava Function so getActivitiesByYear can pass the raw
 * TreeMap through it in a map step.
 */
package com.minovex.data.repository;

import io.reactivex.functions.Function;

import java.util.TreeMap;

public final class ActivityDecorator implements Function{

    public final ActiveRepository repository;

    public ActivityDecorator(ActiveRepository repository){
        this.repository = repository;
    }

    @Override
    public final Object apply(Object it){
        return repository.decorate((TreeMap)it);
    }

}
