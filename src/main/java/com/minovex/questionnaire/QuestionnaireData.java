package com.minovex.questionnaire;

/**
 * The survey as its downloaded JSON gives it; QuestionnaireLoader keys the "submitted" flag on its id.
 */
public class QuestionnaireData {

    /**
     * No setter: the value is only what the downloaded JSON held.
     */
    private String id;

    public String getId() {
        return id;
    }
}
