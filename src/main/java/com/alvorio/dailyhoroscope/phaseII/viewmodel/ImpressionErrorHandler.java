/*
 * Supplies a helper that appends one char to a string, a completion listener that reads the task's
 * success flag and takes no action, and a Continuation that maps any task to -1.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ImpressionErrorHandler implements OnCompleteListener<Void>, Continuation {
    public static String appendChar(String str, char c2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(c2);
        return sb.toString();
    }

    @Override
    public void onComplete(Task<Void> task) {
        task.isSuccessful();
    }

    @Override
    public Object then(Task task) {
        // Returns -1 whether the task succeeded, failed or was cancelled; the task is not
        // inspected.
        return Integer.valueOf(-1);
    }
}
