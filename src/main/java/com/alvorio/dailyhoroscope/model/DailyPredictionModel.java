package com.alvorio.dailyhoroscope.model;

/**
 * One row of the daily horoscope table: a user's prediction text for one date and category.
 */
public class DailyPredictionModel {
    private String userId;
    private String date;
    private String category;
    private String predictionData;

    public DailyPredictionModel(String userId, String date, String category, String predictionData) {
        this.userId = userId;
        this.date = date;
        this.category = category;
        this.predictionData = predictionData;
    }

    public String getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getPredictionData() {
        return predictionData;
    }
}
