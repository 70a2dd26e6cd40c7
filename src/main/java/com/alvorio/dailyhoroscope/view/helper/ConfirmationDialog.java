package com.alvorio.dailyhoroscope.view.helper;

/**
 * The today presenter's name for the yes/no coupon dialog (CouponDialog).
 */
public class ConfirmationDialog extends CouponDialog {

    public interface ConfirmationListener extends CouponDialogListener {
    }

    public ConfirmationDialog(ConfirmationListener listener) {
        super(listener);
    }
}
