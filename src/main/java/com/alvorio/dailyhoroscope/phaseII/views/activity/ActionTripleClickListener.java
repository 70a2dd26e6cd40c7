/*
 * Dispatches a click by action code using a target and an extra object, both cast per case. Code 0
 * adds the add-on product id held in extra to the cart from a CartActivity in buy_now mode. Code 1
 * launches LauncherCurrencyCoroutine on the IO dispatcher, dismisses the Dialog and reinitialises
 * the LauncherActivity screen. Any other code releases the testimonial video in the binding, then
 * dismisses the Dialog.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionTripleClickListener implements View.OnClickListener {
  public final int action;

  public final Object target;

  public final Object extra;

  /**
   * Argument order differs from the sibling listeners: the action code comes first, then target,
   * then extra.
   */
  public ActionTripleClickListener(int arg, Object target, Object extra) {
    this.action = arg;
    this.extra = extra;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        CartActivity activity = (CartActivity) target;
        String addOnProductId = (String) extra;
        AddtoCartListener addtoCartListener = new AddtoCartListener();
        addtoCartListener.AddtoCartListener(activity, activity,
                (!(activity.contentBinding == null) ? activity.contentBinding : null).scrollView,
                addOnProductId, "",
                true, "buy_now");
        break;
      case 1:
        LauncherActivity launcherActivity = (LauncherActivity) target;
        Dialog dialog = (Dialog) extra;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(launcherActivity),
                Dispatchers.getIO(), CoroutineStart.DEFAULT, new LauncherCurrencyCoroutine(launcherActivity, null));
        dialog.dismiss();
        launcherActivity.initializeScreen();
        break;
      default:
        DialogTestimonialVideoBinding mBindingB = (DialogTestimonialVideoBinding) target;
        Dialog dialog1 = (Dialog) extra;
        // The video player is released before its dialog is dismissed, so playback ends together
        // with the dialog.
        mBindingB.testimonialVideo.release();
        dialog1.dismiss();
    }
  }
}
