/*
 * Helpers that concatenate two strings and paint a TextView's background with a color resource
 * resolved through a YourTodayFragment's resources.
 */
package androidx.constraintlayout.motion.widget;

import android.widget.TextView;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class c {

    public static String a(String oldString, String str) {
        return new StringBuilder(oldString).append(str).toString();
    }

    public static void b(YourTodayFragment context, int background, TextView targetView) {
        targetView.setBackgroundColor(context.getResources().getColor(background));
    }

}
