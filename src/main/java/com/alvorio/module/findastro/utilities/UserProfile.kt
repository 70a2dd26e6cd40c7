/*
 * Holds a user's name, birth, location, time zone, phone and timestamps, and carries them between
 * Android components as a Parcelable.
 */
package com.alvorio.module.findastro.utilities

import android.os.Parcel
import android.os.Parcelable

class UserProfile() : Parcelable {
    var userId: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var birthTime: String? = null
    /**
     * Unlike the other strings, this starts as non-null, but a null written to a parcel reads back
     * as null.
     */
    var birthPlace: String? = ""
    var city: String? = null
    var state: String? = null
    var country: String? = null
    var timeZone: String? = null
    var phone: String? = null
    var updatedAt: Long = 0

    /**
     * Reads must follow writeToParcel field for field. A field added, removed or reordered in only
     * one of them shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readLong()
        firstName = parcel.readString()
        lastName = parcel.readString()
        birthDate = parcel.readString()
        birthTime = parcel.readString()
        birthPlace = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        timeZone = parcel.readString()
        phone = parcel.readString()
        updatedAt = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(birthDate)
        parcel.writeString(birthTime)
        parcel.writeString(birthPlace)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(timeZone)
        parcel.writeString(phone)
        parcel.writeLong(updatedAt)

    }


    /**
     * The companion is named CREATOR so Android can find the creator it needs to rebuild
     * instances. newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(parcel: Parcel): UserProfile {
            return UserProfile(parcel)
        }

        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }
}
