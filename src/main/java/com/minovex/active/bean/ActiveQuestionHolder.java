/*
 * Lets any object hand out the ActiveQuestionBean it carries.
 */
package com.minovex.active.bean;

public interface ActiveQuestionHolder {
    ActiveQuestionBean getActiveQuestionBean();
}
