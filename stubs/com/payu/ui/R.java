// Stand-in for the R class of PayU's checkout UI, which no registry here serves: the resources code
// in its package names. Strings and ids are the app's (res/values/payu.xml); the icons and the
// colour are the platform's.
package com.payu.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int payu_color_ffffff = android.R.color.white;

        private color() {
        }
    }

    public static final class drawable {
        public static final int payu_lock = android.R.drawable.ic_lock_lock;
        public static final int payu_cards = android.R.drawable.ic_menu_agenda;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ivPaymentOptionIcon = com.alvorio.freehoroscope.astrology.R.id.ivPaymentOptionIcon;
        public static final int tvPaymentOptionName = com.alvorio.freehoroscope.astrology.R.id.tvPaymentOptionName;
        public static final int tvPaymentOptionDetails = com.alvorio.freehoroscope.astrology.R.id.tvPaymentOptionDetails;
        public static final int tvOfferText = com.alvorio.freehoroscope.astrology.R.id.tvOfferText;

        private id() {
        }
    }

    public static final class string {
        public static final int payu_unlock_saved_options = com.alvorio.freehoroscope.astrology.R.string.payu_unlock_saved_options;
        public static final int of_user = com.alvorio.freehoroscope.astrology.R.string.of_user;

        private string() {
        }
    }
}
