package androidx.appcompat.widget;

import android.view.View;

/**
 * Sets the tooltip text of a {@link View}.
 */
public final class l1 {

    /**
     * View.setTooltipText exists only from API level 26 onward.
     */
    public static void a(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
