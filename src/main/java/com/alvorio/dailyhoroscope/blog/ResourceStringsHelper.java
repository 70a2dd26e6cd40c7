package com.alvorio.dailyhoroscope.blog;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

/**
 * Builds the blog page's list of words to highlight, two string resources at a time.
 */
public final class ResourceStringsHelper {
    private ResourceStringsHelper() {
    }

    /** Adds the two strings to words and returns the context's resources for the next pair. */
    public static Resources addStrings(Resources resources, int firstId, List<String> words, Context context,
                                       int secondId) {
        words.add(resources.getString(firstId));
        words.add(resources.getString(secondId));
        return context.getResources();
    }
}
