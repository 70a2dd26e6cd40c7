// Stand-in for FabulousFilter (io.github.krupen:fabulousfilter), which no registry here serves:
// b is the library's minified filter fragment.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Stand-in: a bottom-sheet dialog fragment that shows the subclass's content view. A subclass
 * sets these fields in setupDialog before calling super: s the content view, o the part holding
 * the filter controls, p the button bar, l the sheet's peek height in dp, k the duration in ms of
 * the content's fade-in, and t the activity's callbacks.
 */
public class b extends BottomSheetDialogFragment {
    public int l;
    public int k;
    public c t;
    public View p;
    public View o;
    public View s;

    /** The activity that opens a filter implements this; the app's activities take no callback. */
    public interface c {
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(s);
        View sheet = (View) s.getParent();
        BottomSheetBehavior.from(sheet).setPeekHeight(Math.round(l * getResources().getDisplayMetrics().density));
        if (o != null) {
            o.setAlpha(0f);
            o.animate().alpha(1f).setDuration(k);
        }
    }

    /** Closes the filter. */
    public void d() {
        dismiss();
    }
}
