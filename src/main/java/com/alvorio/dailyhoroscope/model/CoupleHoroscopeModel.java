package com.alvorio.dailyhoroscope.model;

/**
 * One row of the couple horoscope table: the two profiles' horoscope JSON and the report status.
 */
public class CoupleHoroscopeModel {
    private String profileHoroscope;
    private String partnerHoroscope;
    private String status;

    public CoupleHoroscopeModel() {
    }

    public String getProfileHoroscope() {
        return profileHoroscope;
    }

    public void setProfileHoroscope(String profileHoroscope) {
        this.profileHoroscope = profileHoroscope;
    }

    public String getPartnerHoroscope() {
        return partnerHoroscope;
    }

    public void setPartnerHoroscope(String partnerHoroscope) {
        this.partnerHoroscope = partnerHoroscope;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
