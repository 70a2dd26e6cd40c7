package com.alvorio.dailyhoroscope.model

/**
 * The report language chosen for one SKU of a bundle. A list of these is stored as Gson JSON
 * under "skuLanguageJson", whose readers take the keys productSku, reportLanguage and prodName.
 */
class LanguageSkuModel(skuId: String?, code: String?, nameResource: String?) {
    val productSku: String? = skuId
    val reportLanguage: String? = code
    val prodName: String? = nameResource
}
