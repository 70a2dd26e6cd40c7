/*
 * Pre-draw listener for the base helper: while the condition in l.b reports true it cancels each
 * frame by returning false; the first time it reports false it unregisters itself and lets drawing
 * continue.
 */
package androidx.core.splashscreen;

import android.view.View;
import android.view.ViewTreeObserver;

public final class d implements ViewTreeObserver.OnPreDrawListener {
    public final l a;
    public final View b;

    public d(l impl, View contentView) {
        this.a = impl;
        this.b = contentView;
    }

    @Override
    public final boolean onPreDraw() {
        if (!this.a.b.a()) {
            this.b.getViewTreeObserver().removeOnPreDrawListener(this);
            this.a.getClass();
            return true;
        }
        return false;
    }
}
