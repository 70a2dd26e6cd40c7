/*
 * Extends the base splash helper for platforms that supply SplashScreenView. Calling a applies the
 * post-splash theme and starts watching the decor view's children; when a SplashScreenView is
 * added, the watcher queries its root view's system window insets and then unregisters itself.
 * Calling b installs a new condition and registers a fresh k pre-draw listener, first removing the
 * one stored in field c by an earlier call.
 */
package androidx.core.splashscreen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.window.SplashScreenView;

public final class j extends l {
    /**
     * Pre-draw listener from the latest b call, kept so the next call can remove it; null until b
     * first runs.
     */
    public k c;
    public final ViewGroup.OnHierarchyChangeListener d;

    public j(final Activity activity) {
        super(activity);
        // Stops listening to the decor view once the system splash screen view has been added.
        this.d = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public final void onChildViewAdded(View view, View view2) {
                if (view2 instanceof SplashScreenView) {
                    SplashScreenView view3 = (SplashScreenView) view2;
                    j.this.getClass();
                    WindowInsets build = e.b().build();
                    Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    if (build == view3.getRootView().computeSystemWindowInsets(build, rect) && !rect.isEmpty()) {
                        j.this.getClass();
                    }
                    j.this.getClass();
                    ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
                }
            }

            @Override
            public final void onChildViewRemoved(View view, View view2) {
            }
        };
    }

    @Override
    public final void a() {
        Activity activity = this.a_4;
        Resources.Theme theme = activity.getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(a.postSplashScreenTheme, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            // A resolved attribute whose resource id is 0 leaves the current theme in place.
            if (resourceId != 0) {
                activity.setTheme(resourceId);
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.d);
    }

    @Override
    public final void b(m splashPreDrawCondition) {
        this.b = splashPreDrawCondition;
        View findViewById = this.a_4.findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = findViewById.getViewTreeObserver();
        k previousListener = this.c;
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check; removing the old listener also keeps
        // repeated b calls from stacking listeners.
        if (previousListener != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(previousListener);
        }
        k newListener = new k(this, findViewById);
        this.c = newListener;
        viewTreeObserver.addOnPreDrawListener(newListener);
    }
}
