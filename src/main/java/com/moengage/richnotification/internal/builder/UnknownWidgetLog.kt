/*
 * Supplies, as a lazily invoked Function0, the message logged when an unrecognised widget is
 * skipped while building the image banner text.
 */
package com.moengage.richnotification.internal.builder

class UnknownWidgetLog(
    val builder: ImageBannerBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildExpandedImageBannerText() : Unknown widget. Ignoring"
    }
}
