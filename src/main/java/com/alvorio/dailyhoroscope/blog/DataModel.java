package com.alvorio.dailyhoroscope.blog;

/**
 * One blog post as the blog lists show it: title, date, excerpt and full HTML, image URL and the
 * post's web link. Lists of these are cached as Gson JSON.
 */
public class DataModel {
    private String id;
    private String title;
    private String date;
    private String shortcontent;
    private String fullcontnet;
    private String img;
    private String linkurl;

    public DataModel(String id, String title, String date, String shortcontent, String fullcontnet,
                     String img, String linkurl) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.shortcontent = shortcontent;
        this.fullcontnet = fullcontnet;
        this.img = img;
        this.linkurl = linkurl;
    }

    public String getTitle() {
        return title;
    }

    public String getShortcontent() {
        return shortcontent;
    }

    public String getFullcontnet() {
        return fullcontnet;
    }

    public String getImg() {
        return img;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
