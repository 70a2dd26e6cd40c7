/*
 * Constraint helper that reads onShow and onHide flags from XML attributes and stores a progress
 * value. setProgress records the value, then, when the helper references ids (count b above zero),
 * resolves them through the parent ConstraintLayout's a_4 lookup into view array g; otherwise it
 * scans the parent's children for other d instances. Neither branch changes any view.
 */
package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.i;

public final class d extends androidx.constraintlayout.widget.b implements e.d {

    public float k;
    public View[] l;

    public boolean i_3;
    public boolean j;

    protected d() {
        super(null);
    }

    @Override
    public final void b() {

    }

    @Override
    public final void a() {

    }

    public float getProgress() {
        return k;
    }

    @Override
    public final void i(AttributeSet attrs) {
        super.i(attrs);
        // Without attrs both flags keep their default of false.
        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs, i.MotionHelper);
            int n = a.getIndexCount();
            for (int index = 0; index < n; index++) {
                int attr = a.getIndex(index);
                if (attr == i.MotionHelper_onShow) {
                    i_3 = a.getBoolean(attr, i_3);
                } else if (attr == i.MotionHelper_onHide) {
                    j = a.getBoolean(attr, j);
                }
            }
            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            a.recycle();
        }
    }

    public void setProgress(float progress) {
        k = progress;
        if (b > 0) {

            // Requires the parent to be a ConstraintLayout; the cast throws ClassCastException
            // otherwise.
            ConstraintLayout cl = (ConstraintLayout) getParent();


            // Reallocates g only when it is missing or its length differs from the reference
            // count, reusing it otherwise.
            if (g == null
                    || g.length != b) {
                g = new View[b];
            }

            for (int i = 0; i < b; i++) {
                int id = a[i];
                g[i] = cl.a_4.get(id);
            }

            l = g;

            for (View view : l) {
                // Nothing is applied to the referenced views.
            }
        } else {
            // Requires the parent to be a ViewGroup; the cast throws ClassCastException otherwise.
            ViewGroup viewGroup = ((ViewGroup) getParent());
            int childCount = viewGroup.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View view = viewGroup.getChildAt(j);
                if (view instanceof d) {
                    // Sibling helpers are only checked, not updated.
                }

            }
        }
    }
}
