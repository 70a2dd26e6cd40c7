package com.alvorio.dailyhoroscope.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WordPress media answer (wp-json/wp/v2/media/ID) that gives a blog post's image URL.
 */
public class ImageModel {

    public static class ImageUrlModel {
        @SerializedName("guid")
        private Guid guid;

        public Guid getGuid() {
            return guid;
        }
    }

    /**
     * rendered holds the image URL.
     */
    public static class Guid {
        @SerializedName("rendered")
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }
}
