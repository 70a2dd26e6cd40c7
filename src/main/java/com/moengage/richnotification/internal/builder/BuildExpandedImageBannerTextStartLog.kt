/*
 * Supplies, as a lazily invoked Function0, the message logged before the expanded image banner
 * text build starts.
 */
package com.moengage.richnotification.internal.builder

class BuildExpandedImageBannerTextStartLog(
    val builder: ImageBannerBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildExpandedImageBannerText() : Will try to build image banner text."
    }
}
