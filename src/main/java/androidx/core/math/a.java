/*
 * Gathers static helpers that share no state: small list and integer checks, creation and
 * persistence of a random 32-character string under the data_encryption preference key, and
 * preparation of drawables at a given pixel size or with a resolved color. The static fields are
 * fixed values set once when the class loads.
 */
package androidx.core.math;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.m;
import com.moengage.core.internal.storage.encrypted.EncryptedStorageHandler;
import com.moengage.core.internal.storage.encrypted.b;
import com.moengage.core.internal.storage.l;

import java.security.SecureRandom;
import java.util.ArrayList;

import kotlin.text.o;

import kotlinx.coroutines.internal.c0;

public final class a {
    public static final String[] a_4 = {"_id", "key", "value", "timestamp"};
    public static final c0 b_4 = new c0("STATE_REG");
    public static final c0 c = new c0("STATE_COMPLETED");
    public static final c0 d = new c0("STATE_CANCELLED");

    /**
     * Treats null and an empty list alike, so callers need no separate null check.
     */
    public static boolean a(ArrayList arrayList) {
        return arrayList == null || arrayList.isEmpty();
    }

    /**
     * Clamps i into i2..i3, checking the lower bound first: b(15, 0, 10) gives 10, b(-2, 0, 10)
     * gives 0, and when i2 exceeds i3, b(5, 8, 3) gives 8.
     */
    public static int b(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * Returns the stored data_encryption value when present; otherwise builds a new one and saves
     * it with apply, which writes asynchronously. When no handler or preferences are available the
     * new string is never stored, so each such call returns a different value.
     */
    public static String c(Context context, SdkInstance sdkInstance) {
        l.a.getClass();
        m instanceMeta = sdkInstance.a;
        EncryptedStorageHandler handler = b.a_4;
        String key = null;
        SharedPreferences preferences;
        if (handler != null) {
            preferences = handler.getEncryptedSharedPreference(context, instanceMeta);
        } else {
            preferences = null;
        }
        if (preferences != null) {
            key = preferences.getString("data_encryption", null);
        }
        if (key == null || o.j(key)) {
            // 32 random code points from '0' (48) up to 'z' (122)
            SecureRandom random = new SecureRandom();
            ArrayList<Integer> codePoints = new ArrayList<>(32);
            for (int i = 0; i < 32; i++) {
                // nextInt(75) returns 0 to 74, so values run 48 through 122; any character in that
                // span can appear, including the punctuation that sits between the digits and the
                // letters.
                codePoints.add(Integer.valueOf(48 + random.nextInt(123 - 48)));
            }
            StringBuffer buffer = new StringBuffer(32);
            for (Integer codePoint : codePoints) {
                buffer.appendCodePoint(codePoint.intValue());
            }
            key = buffer.toString();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putEditor = editor.putString("data_encryption", key);
                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
        }
        return key;
    }

    /**
     * Rasterizes the drawable into a new ARGB_8888 bitmap of width num and height num2 only when
     * both are given; setBounds changes the bounds of the passed drawable itself.
     * Bitmap.createBitmap rejects a zero or negative size with an exception.
     */
    public static final Drawable d(Drawable drawable, Context context, Integer num, Integer num2) {
        if (num != null && num2 != null) {
            Bitmap createBitmap = Bitmap.createBitmap(num.intValue(), num2.intValue(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, num.intValue(), num2.intValue());
            drawable.draw(canvas);
            return new BitmapDrawable(context.getResources(), createBitmap);
        }
        return drawable;
    }

    /**
     * Returns the same drawable object in both branches; with a null num no color is resolved and
     * the drawable comes back untouched.
     */
    public static final Drawable e(Drawable drawable, Context context, Integer num) {
        if (num != null) {
            androidx.core.graphics.drawable.a.b.h(drawable,
                    ColorStateList.valueOf(androidx.core.content.b.getColor(context, num.intValue())));
            return drawable;
        }
        return drawable;
    }
}
