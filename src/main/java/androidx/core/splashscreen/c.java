/*
 * Serves as the default pre-draw condition and also implements OnFailureListener. Its a always
 * returns false, so a splash helper using it never holds a frame; b and c are integer arithmetic
 * helpers.
 */
package androidx.core.splashscreen;

import com.alvorio.module.findastro.FindAstroWebFragment;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

public final class c implements m, OnFailureListener {
    /**
     * Multiplies before dividing, with integer division: b(7, 3, 2, 1) gives 21 / 2 + 1 = 11. A
     * zero divisor throws ArithmeticException.
     */
    public static int b(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static int c(List list, int offset, int multiplier) {
        return (list.hashCode() + offset) * multiplier;
    }

    @Override
    public final void onFailure(Exception exc) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
    }

    @Override
    public final boolean a() {
        return false;
    }
}
