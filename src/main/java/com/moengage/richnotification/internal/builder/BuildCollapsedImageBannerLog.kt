/*
 * Supplies a fixed log message for the collapsed image banner build as a Function0, so the string
 * is produced only when invoked.
 */
package com.moengage.richnotification.internal.builder

class BuildCollapsedImageBannerLog(
    val builder: ImageBannerBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildCollapsedImageBanner() : "
    }
}
