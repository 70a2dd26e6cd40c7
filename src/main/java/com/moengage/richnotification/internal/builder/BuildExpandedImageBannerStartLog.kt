/*
 * Supplies, as a lazily invoked Function0, the message logged before the expanded image banner
 * build starts.
 */
package com.moengage.richnotification.internal.builder

class BuildExpandedImageBannerStartLog(
    val builder: ImageBannerBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildExpandedImageBanner() : Will try to build image banner."
    }
}
