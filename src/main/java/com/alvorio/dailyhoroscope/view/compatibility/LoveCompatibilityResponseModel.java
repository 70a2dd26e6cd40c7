package com.alvorio.dailyhoroscope.view.compatibility;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the love compatibility request: the man's and the woman's zodiac sign details.
 */
public class LoveCompatibilityResponseModel {
    @SerializedName("malesign")
    private Sign malesign;
    @SerializedName("femalesign")
    private Sign femalesign;

    public Sign getMalesign() {
        return malesign;
    }

    public Sign getFemalesign() {
        return femalesign;
    }

    /**
     * One zodiac sign: its name, quality, element, ruling planet and symbol.
     */
    public static class Sign {
        @SerializedName("name")
        private String name;
        @SerializedName("quality")
        private String quality;
        @SerializedName("element")
        private String element;
        @SerializedName("ruler")
        private String ruler;
        @SerializedName("symbol")
        private String symbol;

        public String getName() {
            return name;
        }

        public String getQuality() {
            return quality;
        }

        public String getElement() {
            return element;
        }

        public String getRuler() {
            return ruler;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
