/*
 * Adapts one holder object to two callback roles: as a time-picker callback it writes the picked
 * hour and minute into a CallCenterEdit screen's time field, and as a task Continuation it passes
 * a finished task's outcome to a TaskCompletionSource. Each role casts holder to the type it
 * needs, so an instance works only in the role that matches the object it was built with.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterEdit;
import com.alvorio.dailyhoroscope.view.helper.CouponCodeRedemption;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CallCenterTimeListener implements CouponCodeRedemption.SubscriptionResponse, CustomTimePickerDialog.PickerCallback, Continuation {
    public final Object holder;

    public CallCenterTimeListener(Object holder) {
        this.holder = holder;
    }

    @Override
    public final void onTimeSelected(int i, int i2) {
        // Throws ClassCastException if holder is not a CallCenterEdit, for example when this
        // instance was built around a TaskCompletionSource.
        CallCenterEdit activity = (CallCenterEdit) holder;
        // read only for its class-initialisation side effect
        int i3 = CallCenterEdit.initMarker;
        Calendar c_cal = Calendar.getInstance();
        // Combines today's date with the picked hour i and minute i2; e.g. i=14, i2=5 gives today
        // at 14:05, which the pattern below renders as 02:05 PM.
        Calendar cal = new GregorianCalendar(
                c_cal.get(Calendar.YEAR),
                c_cal.get(Calendar.MONTH),
                c_cal.get(Calendar.DAY_OF_MONTH), i, i2);
        activity.getTimeInput().setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(cal.getTime()));
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) holder;
        // trySetResult and trySetException do nothing if the source was already completed, so a
        // second completion does not throw.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
            return null;
        }
        // A cancelled task has no exception, so in that case this call leaves the source
        // uncompleted.
        Exception e = task.getException();
        if (e != null) {
            taskCompletionSource.trySetException(e);
        }
        return null;
    }
}
