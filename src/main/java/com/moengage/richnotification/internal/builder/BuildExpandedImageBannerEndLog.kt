/*
 * Supplies a fixed log message, with an empty detail suffix, for the expanded image banner build
 * as a Function0.
 */
package com.moengage.richnotification.internal.builder

class BuildExpandedImageBannerEndLog(
    val builder: ImageBannerBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildExpandedImageBanner() : "
    }
}
