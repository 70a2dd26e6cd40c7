/*
 * Lists int constants named after text-appearance and widget styles for this package; they are
 * plain public static finals with no logic, read directly by other code wherever those style names
 * are needed.
 */
package androidx.coordinatorlayout;

public final class b {
    public static final int TextAppearance_Compat_Notification = 2131952224;
    public static final int TextAppearance_Compat_Notification_Info = 2131952225;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952227;
    public static final int TextAppearance_Compat_Notification_Time = 2131952230;
    public static final int TextAppearance_Compat_Notification_Title = 2131952232;
    public static final int Widget_Compat_NotificationActionContainer = 2131952595;
    public static final int Widget_Compat_NotificationActionText = 2131952596;
    public static final int Widget_Support_CoordinatorLayout = 2131952869;
}
