/*
 * Immutable record of a call-center product line holding eighteen strings, each given by the
 * caller, starting with productId. Its fields are those of AddCallCenterItem plus productId.
 * There, the six profile and consultation fields are forced empty, whereas here they are stored as
 * passed. Values can be read as @JvmField fields or through matching getters. equals, hashCode and
 * toString all cover the full eighteen fields.
 */
package com.alvorio.dailyhoroscope.view.callcenter.model

// Kotlin callers read the properties directly (item.productSku); Java callers use the getters.
class CallCenterItem(
    productId: String,
    productSku: String,
    productName: String,
    amount: String,
    userProfile: String,
    poruthamData: String,
    reportLanguage: String,
    basePrice: String,
    defaultDiscount: String,
    appDiscount: String,
    subscriptionDiscount: String,
    couponDiscount: String,
    discount: String,
    timestamp: String,
    profileIndex: String,
    partnerProfileIndex: String,
    consultationData: String,
    currency: String
) {
    /**
     * No defaults: each property is assigned once in init, and the constructor needs all eighteen
     * arguments in this positional order. Because every argument is a String, a positional call
     * with two arguments swapped still compiles.
     */
    @JvmField val productId: String
    @JvmField val productSku: String
    @JvmField val productName: String
    @JvmField val amount: String
    @JvmField val userProfile: String
    @JvmField val poruthamData: String
    @JvmField val reportLanguage: String
    @JvmField val basePrice: String
    @JvmField val defaultDiscount: String
    @JvmField val appDiscount: String
    @JvmField val subscriptionDiscount: String
    @JvmField val couponDiscount: String
    @JvmField val discount: String
    @JvmField val timestamp: String
    @JvmField val profileIndex: String
    @JvmField val partnerProfileIndex: String
    @JvmField val consultationData: String
    @JvmField val currency: String
    fun getProductId(): String {
        return productId
    }

    fun getProductSku(): String {
        return productSku
    }

    fun getProductName(): String {
        return productName
    }

    fun getAmount(): String {
        return amount
    }

    fun getUserProfile(): String {
        return userProfile
    }

    fun getPoruthamData(): String {
        return poruthamData
    }

    fun getReportLanguage(): String {
        return reportLanguage
    }

    fun getBasePrice(): String {
        return basePrice
    }

    fun getDefaultDiscount(): String {
        return defaultDiscount
    }

    fun getAppDiscount(): String {
        return appDiscount
    }

    fun getSubscriptionDiscount(): String {
        return subscriptionDiscount
    }

    fun getCouponDiscount(): String {
        return couponDiscount
    }

    fun getDiscount(): String {
        return discount
    }

    fun getTimestamp(): String {
        return timestamp
    }

    fun getProfileIndex(): String {
        return profileIndex
    }

    fun getPartnerProfileIndex(): String {
        return partnerProfileIndex
    }

    fun getConsultationData(): String {
        return consultationData
    }

    fun getCurrency(): String {
        return currency
    }

    /**
     * Copies each parameter into the property with the same name. The parameters shadow the
     * properties here, which is why each assignment needs this.
     */
    init {
        this.productId = productId
        this.productSku = productSku
        this.productName = productName
        this.amount = amount
        this.userProfile = userProfile
        this.poruthamData = poruthamData
        this.reportLanguage = reportLanguage
        this.basePrice = basePrice
        this.defaultDiscount = defaultDiscount
        this.appDiscount = appDiscount
        this.subscriptionDiscount = subscriptionDiscount
        this.couponDiscount = couponDiscount
        this.discount = discount
        this.timestamp = timestamp
        this.profileIndex = profileIndex
        this.partnerProfileIndex = partnerProfileIndex
        this.consultationData = consultationData
        this.currency = currency
    }

    /**
     * Compares field by field and stops at the first difference, starting with productId. The type
     * check also returns false for null or any other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallCenterItem) {
            return false
        }
        if (productId != other.productId) {
            return false
        }
        if (productSku != other.productSku) {
            return false
        }
        if (productName != other.productName) {
            return false
        }
        if (amount != other.amount) {
            return false
        }
        if (userProfile != other.userProfile) {
            return false
        }
        if (poruthamData != other.poruthamData) {
            return false
        }
        if (reportLanguage != other.reportLanguage) {
            return false
        }
        if (basePrice != other.basePrice) {
            return false
        }
        if (defaultDiscount != other.defaultDiscount) {
            return false
        }
        if (appDiscount != other.appDiscount) {
            return false
        }
        if (subscriptionDiscount != other.subscriptionDiscount) {
            return false
        }
        if (couponDiscount != other.couponDiscount) {
            return false
        }
        if (discount != other.discount) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        if (profileIndex != other.profileIndex) {
            return false
        }
        if (partnerProfileIndex != other.partnerProfileIndex) {
            return false
        }
        if (consultationData != other.consultationData) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        return true
    }

    /**
     * Starts from productId's hash and folds in each further field as 31*result + hash, over
     * exactly the fields equals compares, so the equals/hashCode contract holds. If the first
     * three fields hashed to 1, 2 and 3, the value after them would be (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productSku.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + userProfile.hashCode()
        result = 31 * result + poruthamData.hashCode()
        result = 31 * result + reportLanguage.hashCode()
        result = 31 * result + basePrice.hashCode()
        result = 31 * result + defaultDiscount.hashCode()
        result = 31 * result + appDiscount.hashCode()
        result = 31 * result + subscriptionDiscount.hashCode()
        result = 31 * result + couponDiscount.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + profileIndex.hashCode()
        result = 31 * result + partnerProfileIndex.hashCode()
        result = 31 * result + consultationData.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints name=value pairs in declaration order under the class name; empty strings show as
        // nothing after the equals sign.
        return "CallCenterItem(productId=" + productId + ", productSku=" + productSku +
                ", productName=" + productName + ", amount=" + amount + ", userProfile=" + userProfile +
                ", poruthamData=" + poruthamData + ", reportLanguage=" + reportLanguage + ", basePrice=" +
                basePrice + ", defaultDiscount=" + defaultDiscount + ", appDiscount=" + appDiscount +
                ", subscriptionDiscount=" + subscriptionDiscount + ", couponDiscount=" + couponDiscount +
                ", discount=" + discount + ", timestamp=" + timestamp + ", profileIndex=" + profileIndex +
                ", partnerProfileIndex=" + partnerProfileIndex + ", consultationData=" + consultationData +
                ", currency=" + currency + ')'
    }
}
