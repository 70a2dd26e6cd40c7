/*
 * Holds one purchase row as twelve strings, built either all at once through the twelve-argument
 * constructor or field by field through the no-argument constructor and setters. Every field but
 * userId has a setter, so userId can be given only at construction. The flag and type fields are
 * plain text with no check that they hold one of the expected values.
 */
package com.alvorio.dailyhoroscope.model;

/**
 * One row of the horoscope purchase table: the birth details a report was bought for, its report
 * id, language and type ("0" bought for this profile, "1" after the profile was edited), and the
 * "Y"/"N" updated and deleted flags.
 */
public class HoroscopePurchaseData {
    private String userId;
    private String userName;
    private String userDob;
    private String userTob;
    private String userPob;
    private String userGender;
    private String userLang;
    private String isUpdated;
    private String isDeleted;
    private String reportId;
    private String reportLanguage;
    private String reportType;

    /**
     * Leaves all twelve fields null; since userId has no setter, an object built this way returns
     * null from getUserId for its whole life.
     */
    public HoroscopePurchaseData() {
    }

    /**
     * All parameters are Strings in the same order as the fields, so arguments passed out of order
     * still compile and are stored under the wrong field.
     */
    public HoroscopePurchaseData(String userId, String userName, String userDob, String userTob,
                                 String userPob, String userGender, String userLang,
                                 String isUpdated, String isDeleted, String reportId,
                                 String reportLanguage, String reportType) {
        this.userId = userId;
        this.userName = userName;
        this.userDob = userDob;
        this.userTob = userTob;
        this.userPob = userPob;
        this.userGender = userGender;
        this.userLang = userLang;
        this.isUpdated = isUpdated;
        this.isDeleted = isDeleted;
        this.reportId = reportId;
        this.reportLanguage = reportLanguage;
        this.reportType = reportType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDob() {
        return userDob;
    }

    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    public String getUserTob() {
        return userTob;
    }

    public void setUserTob(String userTob) {
        this.userTob = userTob;
    }

    public String getUserPob() {
        return userPob;
    }

    public void setUserPob(String userPob) {
        this.userPob = userPob;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserLang() {
        return userLang;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public String getIsUpdated() {
        return isUpdated;
    }

    /**
     * Takes any string; a value other than "Y" or "N" is stored as given.
     */
    public void setIsUpdated(String isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportLanguage() {
        return reportLanguage;
    }

    public void setReportLanguage(String reportLanguage) {
        this.reportLanguage = reportLanguage;
    }

    public String getReportType() {
        return reportType;
    }

    /**
     * Stores the text as given, with no check against "0" or "1".
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
