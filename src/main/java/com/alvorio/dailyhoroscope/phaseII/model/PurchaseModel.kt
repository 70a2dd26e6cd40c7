/*
 * Mutable holder for one purchase record in which every field is a nullable String, so callers can
 * fill or clear values one at a time.
 */
package com.alvorio.dailyhoroscope.phaseII.model

class PurchaseModel(
    var profileName: String?,
    var reportPath: String?,
    var orderId: String?,
    var userId: String?,
    var productType: String?,
    var purchaseDate: String?,
    var status: String?,
    var price: String?,
    var dob: String?,
    var productName: String?,
    var userProfile: String?,
    var currency: String?,
    var platform: String?,
    var mail: String?,
    var comboOrderId: String?
) {
    /**
     * The shorter constructor fills only five fields and passes null for the other ten. Its
     * parameter order differs from the primary one, so dob, given second here, lands in the
     * primary's ninth slot.
     */
    constructor(
        profileName: String?,
        dob: String?,
        orderId: String?,
        productType: String?,
        userProfile: String?
    ) : this(
        profileName,
        null,
        orderId,
        null,
        productType,
        null,
        null,
        null,
        dob,
        null,
        userProfile,
        null,
        null,
        null,
        null
    )
}
