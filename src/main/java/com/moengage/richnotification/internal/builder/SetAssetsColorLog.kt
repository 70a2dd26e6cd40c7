/*
 * Supplies, as a lazily invoked Function0, the message logged when an asset color is rejected and
 * a default is used.
 */
package com.moengage.richnotification.internal.builder

class SetAssetsColorLog(
    val helper: TemplateHelper
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TemplateHelper setAssetsIfRequired() : Not a valid asset color, using default."
    }
}
