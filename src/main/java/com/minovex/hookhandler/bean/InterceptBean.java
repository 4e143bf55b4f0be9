package com.minovex.hookhandler.bean;

/**
 * One intercepted exception (Gson): matched by message part and stack frame parts; the action
 * "exit" ends the process after the report, any other swallows the exception.
 */
public class InterceptBean {

    /**
     * Fields are null, or false, when their key is missing from the config.
     */
    private String[] stack;
    private String message;
    private boolean sendFirebase;
    private String action;

    public String[] getStack() {
        return stack;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSendFirebase() {
        return sendFirebase;
    }

    public String getAction() {
        return action;
    }
}
