package com.ixtelin.androidsdk.plugins.survey.views;

/**
 * The answer callbacks a rating view reports to.
 */
public class SurveyCallbacks {

    public interface SurveyListener {
        void setAnswered(boolean answered);

        boolean isAnswered();

        void onAnswered();
    }
}
