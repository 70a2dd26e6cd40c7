/*
 * Lazily builds a log message for the expanded image banner text build that embeds the string form
 * of the captured template payload, produced only when the function is invoked.
 */
package com.moengage.richnotification.internal.builder

import com.moengage.richnotification.internal.models.TemplatePayload

class BuildExpandedImageBannerTextPayloadLog(
    val builder: ImageBannerBuilder,
    val template: TemplatePayload
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_ImageBannerBuilder buildExpandedImageBannerText() : Template payload: $template"
    }
}
