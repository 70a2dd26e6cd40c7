package com.alvorio.dailyhoroscope.model;

import java.util.List;

/**
 * One section of the product features screen: its header, the product description and image
 * (empty for all but the first section) and the section's lines. Only the section adapter reads
 * it.
 */
public class ProductSection {
    private final String header;
    private final String description;
    private final List<String> items;
    private final String imageUrl;

    public ProductSection(String header, String description, List<String> items, String imageUrl) {
        this.header = header;
        this.description = description;
        this.items = items;
        this.imageUrl = imageUrl;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getItems() {
        return items;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
