/*
 * Base splash helper holding the activity and a pre-draw condition, initially c, whose a returns
 * false. Calling a switches to the post-splash theme; calling b installs a new condition and adds
 * a d listener that holds frames until that condition turns false.
 */
package androidx.core.splashscreen;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class l {
    public final Activity a_4;
    public m b;

    public l(Activity activity) {
        this.a_4 = activity;
        this.b = new c();
    }

    public void a() {
        // One TypedValue is reused for every lookup, so each resolveAttribute call overwrites it
        // and only the final lookup decides the theme change.
        TypedValue typedValue = new TypedValue();
        Activity activity = this.a_4;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(a.windowSplashScreenBackground, typedValue, true);
        if (theme.resolveAttribute(a.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(a.splashScreenIconSize, typedValue, true);
        if (theme.resolveAttribute(a.postSplashScreenTheme, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                activity.setTheme(resourceId);
            }
        }
    }

    public void b(m splashPreDrawCondition) {
        this.b = splashPreDrawCondition;
        View findViewById = this.a_4.findViewById(android.R.id.content);
        // Each call adds a fresh d without removing earlier ones; older listeners read the same
        // field b, so all of them follow the newest condition.
        findViewById.getViewTreeObserver().addOnPreDrawListener(new d(this, findViewById));
    }
}
