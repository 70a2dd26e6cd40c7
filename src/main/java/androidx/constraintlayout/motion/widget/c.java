package androidx.constraintlayout.motion.widget;

import android.widget.TextView;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.google.firebase.components.x;
import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class c implements com.google.firebase.components.d {

    /**
     * oldString must be non-null; a null str is appended as "null".
     */
    public static String a(String oldString, String str) {
        return new StringBuilder(oldString).append(str).toString();
    }

    public static void b(YourTodayFragment context, int background, TextView targetView) {
        // background is a color resource id, resolved without a theme.
        targetView.setBackgroundColor(context.getResources().getColor(background));
    }


    @Override
    public Object d(x deferred) {
        return ExecutorsRegistrar.c.get();
    }

}
