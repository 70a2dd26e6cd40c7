/*
 * Holds fixed sets of template names and a manufacturer name for membership checks.
 */
package com.moengage.richnotification.internal;

import java.util.Collections;
import java.util.Set;

public final class RichPushConstants {
    /**
     * Every template in this set also appears in expandableTemplates.
     */
    public static final Set<String> bigPictureTemplates = kotlin.collections.z.c(new String[]{"stylizedBasic", "imageBanner", "timer", "timerWithProgressbar"});
    public static final Set<String> expandableTemplates = kotlin.collections.z.c(new String[]{"stylizedBasic", "imageCarousel", "imageBanner", "imageBannerText", "timer", "timerWithProgressbar"});
    /**
     * Holds only the upper-case form, so a lookup in any other case will not match.
     */
    public static final Set<String> vivoManufacturer = Collections.singleton("VIVO");
}
