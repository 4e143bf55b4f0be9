/*
 * Wraps a decoded response payload with a status whose 2xx code marks success.
 */
package com.minovex.data.bean;

public class BaseResponse<T>{

    public Status status;

    public boolean isSuccess() {
        return status.code >= 200 && status.code < 300;
    }

    public T data;


    public static class Status {

        public int code;
    }
}
