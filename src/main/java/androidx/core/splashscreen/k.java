/*
 * Pre-draw listener registered by j.b: it returns false, holding the frame, while the condition
 * j.b reports true, then removes itself and allows drawing once that condition reports false.
 */
package androidx.core.splashscreen;

import android.view.View;
import android.view.ViewTreeObserver;

public final class k implements ViewTreeObserver.OnPreDrawListener {
    public final j a;
    public final View b;

    public k(j splashScreen, View contentView) {
        this.a = splashScreen;
        this.b = contentView;
    }

    @Override
    public final boolean onPreDraw() {
        if (!this.a.b.a()) {
            this.b.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
        return false;
    }
}
