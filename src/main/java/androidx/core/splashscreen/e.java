/*
 * Creates an empty WindowInsets.Builder, which j uses when reading splash view insets.
 */
package androidx.core.splashscreen;

import android.view.WindowInsets;

public final class e {
    public static WindowInsets.Builder b() {
        return new WindowInsets.Builder();
    }
}
