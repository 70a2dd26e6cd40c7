/*
 * Gson maps each post object of the JSON array onto JsonModel through the @SerializedName keys, so
 * the Java names can differ from the JSON ones, e.g. featured_image_url becomes featuredImageUrl.
 * Nested objects map onto Rendered, Links and Href. Any key absent from the JSON leaves its field
 * null, and every type exposes getters only.
 */
package com.alvorio.dailyhoroscope.blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The WordPress REST answer for blog posts (wp-json/wp/v2/posts), as BlogInterface reads it.
 */
public class Model {

    /**
     * One post. featured_image_url is empty or absent when the post's image must be fetched through
     * the media link in _links.
     */
    public static class JsonModel {
        /**
         * id is an Integer rather than an int, so a post without an id reads as null, not 0.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("date")
        private String date;
        @SerializedName("link")
        private String link;
        @SerializedName("title")
        private Rendered title;
        @SerializedName("content")
        private Rendered content;
        @SerializedName("excerpt")
        private Rendered excerpt;
        @SerializedName("featured_image_url")
        private String featuredImageUrl;
        @SerializedName("_links")
        private Links links;

        public Integer getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getLink() {
            return link;
        }

        public Rendered getTitle() {
            return title;
        }

        public Rendered getContent() {
            return content;
        }

        public Rendered getExcerpt() {
            return excerpt;
        }

        public String getFeaturedImageUrl() {
            return featuredImageUrl;
        }

        public Links getLinks() {
            return links;
        }
    }

    /**
     * A WordPress text field; rendered holds its HTML.
     */
    public static class Rendered {
        @SerializedName("rendered")
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class Links {
        /**
         * The colon in this key cannot appear in a Java field name, so the name must be given
         * here. Its JSON value is an array, hence a List, which is null when the key is absent.
         */
        @SerializedName("wp:featuredmedia")
        private List<Href> wpFeaturedmedia;

        public List<Href> getWpFeaturedmedia() {
            return wpFeaturedmedia;
        }
    }

    /**
     * Only the href key of a link object is read; Gson skips any other keys in it.
     */
    public static class Href {
        @SerializedName("href")
        private String href;

        public String getHref() {
            return href;
        }
    }
}
