package com.minovex.hookhandler.interceptor;

/**
 * interceptor,for catch and handle the crash exceptions
 */
public interface ExceptionInterceptor {
    /**
     * handle a {@param e} exception
     * @param e dispatchMessage exception
     */
    void handle(Exception e);

    /**
     * match a matcher rule for {@param e}
     * @param e dispatchMessage exception
     * @return true if match
     */
    boolean match(Exception e);
}
