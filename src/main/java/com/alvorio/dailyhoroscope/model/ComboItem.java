package com.alvorio.dailyhoroscope.model;

/**
 * One combo of the combo list screen: its sku (the key in the combos JSON), name, description and
 * square image URL. Only the list's adapter reads it.
 */
public class ComboItem {
    private final String sku;
    private final String title;
    private final String description;
    private final String imageUrl;

    public ComboItem(String sku, String title, String description, String imageUrl) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
