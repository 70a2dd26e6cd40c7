/*
 * Carries one prediction row as five strings fixed by the constructor and read back through
 * getters; no method changes them afterwards.
 */
package com.alvorio.dailyhoroscope.model;

/**
 * One row of the sookshma prana table: a user's prediction for one period and its pointer.
 */
public class SookshmaPranaModel {
    private String userId;
    private String startDate;
    private String endDate;
    private String prediction;
    private String pointer;

    /**
     * Dates and pointer are stored as the text passed in, not parsed, so neither their format nor
     * the order of start and end is checked.
     */
    public SookshmaPranaModel(String userId, String startDate, String endDate, String prediction,
                              String pointer) {
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.prediction = prediction;
        this.pointer = pointer;
    }

    public String getUserId() {
        return userId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPrediction() {
        return prediction;
    }

    public String getPointer() {
        return pointer;
    }
}
