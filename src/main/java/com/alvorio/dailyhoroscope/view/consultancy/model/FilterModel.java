package com.alvorio.dailyhoroscope.view.consultancy.model;

/**
 * One option of the astrologer filter spinners (language, specialization, area): its id and its
 * name. The filter query matches on the name.
 */
public class FilterModel {
    private String categoryId;
    private String categoryName;

    public FilterModel(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
