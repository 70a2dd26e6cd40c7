/*
 * Stores a string and a boolean through SharedPreferenceMethods, reads them back, then removes
 * both and checks that removed keys read as the empty string and false.
 */
package com.alvorio.dailyhoroscope.data.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's one preference file: what a screen stores, another reads back. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceMethodsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void storedValuesReadBackAndRemovedOnesAreGone() {
        SharedPreferenceMethods.setToSharedPreference(context, "userName", "Asha");
        SharedPreferenceMethods.setBoolean(context, "isLoggedIn", true);
        assertEquals("Asha", SharedPreferenceMethods.getFromSharedPreference(context, "userName"));
        assertTrue(SharedPreferenceMethods.getBoolean(context, "isLoggedIn"));

        SharedPreferenceMethods.removeSharedPreference(context, "userName");
        SharedPreferenceMethods.removeBoolean(context, "isLoggedIn");
        // A removed string key reads back as the empty string, not null.
        assertEquals("", SharedPreferenceMethods.getFromSharedPreference(context, "userName"));
        assertFalse(SharedPreferenceMethods.getBoolean(context, "isLoggedIn"));
        // A null context also yields the empty string rather than throwing.
        assertEquals("", SharedPreferenceMethods.getFromSharedPreference(null, "userName"));
    }
}
