/*
 * Holds one astrologer's sixteen text fields, set either by the constructor or from a Parcel. They
 * are exposed through getters only, so an instance does not change after it is created.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * links the two when the system rebuilds an instance from an Intent extra.
 */
package com.alvorio.dailyhoroscope.view.consultancy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One astrologer as stored in the astrologer table (columns in the same order as the constructor).
 * List fields (expertise, language, service, category, area) hold JSON array text. Parcelable for
 * the "astro-list" extra; the newer screens pass it as Gson JSON instead.
 */
public class AstrologerModel implements Parcelable {
    /**
     * All sixteen fields are Strings with no defaults. Any of them may be null, and
     * Parcel.writeString and readString carry a null through as null.
     */
    private String astrologer_version_code;
    private String astrologer_id;
    private String astrologer_status;
    private String astrologer_name;
    private String astrologer_description;
    private String astrologer_image;
    private String astrologer_detail_description;
    private String astrologer_expertise;
    private String astrologer_education;
    private String astrologer_achievement;
    private String astrologer_language;
    private String astrologer_service;
    private String astrologer_category;
    private String astrologer_area;
    private String astrologer_experience;
    private String astrologer_consultation_type;

    /**
     * Each argument goes straight into its field with no checks, so a null or empty value is
     * stored as given. Many arguments of the same type sit side by side, so a swapped pair
     * compiles without error and lands in the wrong fields.
     */
    public AstrologerModel(String astrologer_version_code, String astrologer_id,
                           String astrologer_status, String astrologer_name,
                           String astrologer_description, String astrologer_image,
                           String astrologer_detail_description, String astrologer_expertise,
                           String astrologer_education, String astrologer_achievement,
                           String astrologer_language, String astrologer_service,
                           String astrologer_category, String astrologer_area,
                           String astrologer_experience, String astrologer_consultation_type) {
        this.astrologer_version_code = astrologer_version_code;
        this.astrologer_id = astrologer_id;
        this.astrologer_status = astrologer_status;
        this.astrologer_name = astrologer_name;
        this.astrologer_description = astrologer_description;
        this.astrologer_image = astrologer_image;
        this.astrologer_detail_description = astrologer_detail_description;
        this.astrologer_expertise = astrologer_expertise;
        this.astrologer_education = astrologer_education;
        this.astrologer_achievement = astrologer_achievement;
        this.astrologer_language = astrologer_language;
        this.astrologer_service = astrologer_service;
        this.astrologer_category = astrologer_category;
        this.astrologer_area = astrologer_area;
        this.astrologer_experience = astrologer_experience;
        this.astrologer_consultation_type = astrologer_consultation_type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so a new field must be added at the same position in both methods, or every later
     * field shifts by one. For example, dropping the image read would put the detail description
     * into astrologer_image.
     */
    protected AstrologerModel(Parcel in) {
        astrologer_version_code = in.readString();
        astrologer_id = in.readString();
        astrologer_status = in.readString();
        astrologer_name = in.readString();
        astrologer_description = in.readString();
        astrologer_image = in.readString();
        astrologer_detail_description = in.readString();
        astrologer_expertise = in.readString();
        astrologer_education = in.readString();
        astrologer_achievement = in.readString();
        astrologer_language = in.readString();
        astrologer_service = in.readString();
        astrologer_category = in.readString();
        astrologer_area = in.readString();
        astrologer_experience = in.readString();
        astrologer_consultation_type = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild instances
     * from a Parcel.
     */
    public static final Creator<AstrologerModel> CREATOR = new Creator<AstrologerModel>() {
        @Override
        public AstrologerModel createFromParcel(Parcel in) {
            return new AstrologerModel(in);
        }

        @Override
        public AstrologerModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel fills when it
            // unparcels an array.
            return new AstrologerModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the system the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor. flags is not used,
        // because only strings are written.
        dest.writeString(astrologer_version_code);
        dest.writeString(astrologer_id);
        dest.writeString(astrologer_status);
        dest.writeString(astrologer_name);
        dest.writeString(astrologer_description);
        dest.writeString(astrologer_image);
        dest.writeString(astrologer_detail_description);
        dest.writeString(astrologer_expertise);
        dest.writeString(astrologer_education);
        dest.writeString(astrologer_achievement);
        dest.writeString(astrologer_language);
        dest.writeString(astrologer_service);
        dest.writeString(astrologer_category);
        dest.writeString(astrologer_area);
        dest.writeString(astrologer_experience);
        dest.writeString(astrologer_consultation_type);
    }

    /**
     * Getters return the stored references unchanged. There are no setters, so the values stay as
     * the constructor or Parcel set them.
     */
    public String getAstrologer_version_code() {
        return astrologer_version_code;
    }

    public String getAstrologer_id() {
        return astrologer_id;
    }

    public String getAstrologer_status() {
        return astrologer_status;
    }

    public String getAstrologer_name() {
        return astrologer_name;
    }

    public String getAstrologer_description() {
        return astrologer_description;
    }

    public String getAstrologer_image() {
        return astrologer_image;
    }

    public String getAstrologer_detail_description() {
        return astrologer_detail_description;
    }

    /**
     * Returned as stored text, and no JSON parsing happens in this class.
     */
    public String getAstrologer_expertise() {
        return astrologer_expertise;
    }

    public String getAstrologer_education() {
        return astrologer_education;
    }

    public String getAstrologer_achievement() {
        return astrologer_achievement;
    }

    public String getAstrologer_language() {
        return astrologer_language;
    }

    public String getAstrologer_service() {
        return astrologer_service;
    }

    public String getAstrologer_category() {
        return astrologer_category;
    }

    public String getAstrologer_area() {
        return astrologer_area;
    }

    public String getAstrologer_experience() {
        return astrologer_experience;
    }

    public String getAstrologer_consultation_type() {
        return astrologer_consultation_type;
    }
}
