/*
 * Holds three lists of InterceptBean, one per hooked target: the ActivityThread handler, the
 * Choreographer handler and the View attach info. A list that is never set stays null.
 * ChoreographerHooker.hook returns early on a null list.
 */
package com.minovex.hookhandler.bean;

import java.util.List;

/**
 * The crash-protection config (Gson): the exceptions to intercept on each hooked handler.
 */
public class HookBean {

    private List<InterceptBean> activityThreadHandlerIntercepts;
    private List<InterceptBean> choreographerHandlerIntercepts;
    private List<InterceptBean> viewAttachInfoIntercepts;

    public List<InterceptBean> getActivityThreadHandlerIntercepts() {
        return activityThreadHandlerIntercepts;
    }

    public List<InterceptBean> getChoreographerHandlerIntercepts() {
        return choreographerHandlerIntercepts;
    }

    public List<InterceptBean> getViewAttachInfoIntercepts() {
        return viewAttachInfoIntercepts;
    }
}
