/*
 * Turns incoming push payloads and report delivery updates into app state and system
 * notifications. showNotificationData reads category_id from a key-value map. For some categories
 * it raises badge counters kept in AppSettings preferences, and for most it logs a tracking event
 * on a new thread. For displayable categories it hands the map to setNotificationType, which picks
 * an image or text layout; both layouts take a builder from getNotificationBuilder and post
 * through the NotificationManager cached by getNotificationManager. checkReportDeliveryStatus
 * separately prunes a JSON map of per-date status lists in shared preferences and pushes the
 * result to YourTodayFragment. setupNotificationChannel only creates a sound channel, while
 * showPurchaseNotification builds and posts its own notification.
 */
package com.alvorio.dailyhoroscope.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.NotificationActionActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;

public class NotificationUtility {

    /**
     * Category codes are compared with String.equals against the payload's category_id.
     * getNotificationBuilder tests the literal values "0", "3", "4", "5", "6", "21" and "22", so
     * changing a constant here does not change which screen a tap opens.
     */
    public static final String REPORTS_NOTIFICATION = "0";
    public static final String DAILY_HOROSCOPE_NOTIFICATION = "1";
    public static final String PURCHASE_HISTORY_NOTIFICATION = "2";
    public static final String EXTERNAL_LINK_NOTIFICATION = "3";
    public static final String DAILY_PREDICTION_NOTIFICATION = "4";
    public static final String BLOG_NOTIFICATION = "5";
    public static final String GENERAL_NOTIFICATION = "6";
    public static final String CONSULTANCY_NOTIFICATION = "7";

    public static final String SHOW_PRODUCT_DETAILS = "14";
    public static final String DOWNLOAD_SAMPLE_REPORT = "15";
    public static final String REDEEM_COUPON = "16";
    public static final String HOROSCOPE_NOTIFICATION = "17";
    public static final String COUPLES_HOROSCOPE_NOTIFICATION = "18";
    public static final String CAREER_NOTIFICATION = "19";
    public static final String WEALTH_NOTIFICATION = "20";
    public static final String COMBO_NOTIFICATION = "21";
    public static final String TRANSIT_NOTIFICATION = "22";
    public static final String MUHURTHA = "23";
    public static final String CART_NOTIFICATION = "24";
    public static final String COUPON_NOTIFICATION = "25";
    public static final String CELEBRITY_NOTIFICATION = "26";
    public static final String FINDASTRO_NOTIFICATION = "27";
    public static final String REFERRAL_NOTIFICATION = "28";
    public static final String VIDEOS_NOTIFICATION = "29";
    public static final String CALL_CENTER_NOTIFICATION = "30";
    public static final String ACTION_SUBSCRIPTION = "31";
    public static final String REWARD_NOTIFICATION = "32";
    /**
     * "01" is a distinct code from DAILY_HOROSCOPE_NOTIFICATION's "1" because matching compares
     * whole strings.
     */
    public static final String DEFAULT_NOTIFICATION = "01";

    //action type notification parameters
    public static final String ACTION_SHARE = "0";
    public static final String ACTION_START_PAYMENT = "1";
    public static final String ACTION_GOOGLE_PLAY_PAYMENT = "2";
    public static final String ACTION_OPEN_CONTENT = "3";
    public static final String ACTION_SCROLL_TO_POSITION = "4";

    /**
     * Scroll targets are ints, unlike the string codes around them, and numerology (4) and mantra
     * (5) sit between the sun and muhurtha values although they are declared last.
     */
    public static final int SCROLL_SOOKSHMAPREDICTION = 1;
    public static final int SCROLL_SUNSIGNPREDICTION = 2;
    public static final int SCROLL_MOONSIGNPREDICTION = 3;
    public static final int SCROLL_MUHURTHAPREDICTION = 6;
    public static final int SCROLL_PANCHANGAPREDICTION = 7;
    public static final int SCROLL_NUMEROLOGYPREDICTION = 4;
    public static final int SCROLL_MANTRAPREDICTION = 5;

    public static final String CONSULT_ASTROLOGER = "10";
    public static final String MY_PROFILES =  "9";
    public static final String LANGUAGE_SELECTION = "8";
    public static final String CONSULTANCY_START_PAYMENT = "11";
    public static final String CONFIRM_PAYMENT_PROFILE = "12";
    public static final String PAYMENT_SCREEN = "13";

    /**
     * Holds the object getInstance returns. It is an instance field, so each NotificationUtility
     * keeps its own and creates it on its first getInstance call.
     */
    private NotificationUtility notificationUtility;
    /**
     * Filled by getNotificationManager on first use and reused afterwards, whatever context later
     * calls pass.
     */
    private NotificationManager mNotificationManager = null;
    FirebaseTracker firebaseTracker;

    public static final String ACCOUNT_DELETED_NOTIFICATION = "100";


    /**
     * Each object gets its own FirebaseTracker, which the tracking threads in showNotificationData
     * use.
     */
    public NotificationUtility() {
        firebaseTracker = new FirebaseTracker();
    }


    /**
     * Creates the stored object on the first call; later calls on the same object return that one.
     */
    public NotificationUtility getInstance() {

        if (notificationUtility == null) {
            notificationUtility = new NotificationUtility();
        }

        return notificationUtility;
    }


    /**
     * Removes the given status from the list stored under deliveryDate in the
     * purchase_report_status JSON map, raises purchase_report_status_count, then rereads both
     * preferences and passes them to YourTodayFragment.updateReportStatus. Other dates' lists are
     * not touched.
     */
    public void checkReportDeliveryStatus(Context context, String deliveryDate, String str_delStatus){

        String purchaseReportSt = SharedPreferenceMethods.getFromSharedPreference(context, "purchase_report_status");
        int reportStatusCount =  SharedPreferenceMethods.getIntFromSharedPreference(context, "purchase_report_status_count");
        AppUtils appUtils = AppUtils.INSTANCE;
        Map<String, ArrayList<String>>purchaseReportStMap = appUtils.fromJsonToMap(purchaseReportSt);

        if(!purchaseReportSt.equals("")) {

            // Looping over a copy of the entry set lets the body remove a date key from
            // purchaseReportStMap without a ConcurrentModificationException.
            for (Map.Entry<String, ArrayList<String>> entry : new ArrayList<>(purchaseReportStMap.entrySet())) {



                if (entry.getKey().equals(deliveryDate)) {


                    ArrayList<String> arrayList = entry.getValue();
                    for (int i = 0; i < arrayList.size(); i++) {

                        // LI status: a pending PCOL or PPOL entry counts as delivered and is removed from the list

                        if (str_delStatus.equals("LI") &&  (arrayList.contains("PCOL") || arrayList.contains("PPOL"))) {

                            // A single-element list here holds just PCOL or PPOL, so the whole
                            // date is dropped. A longer list loses its first PCOL, or failing that
                            // its first PPOL. Example: with LI, ["PCOL","PPOL"] becomes ["PPOL"];
                            // i then reaches 1, which equals the new size, so PPOL stays until a
                            // later call.
                            if (arrayList.size() == 1){
                                purchaseReportStMap.remove(entry.getKey());
                            }
                            else if(arrayList.contains("PCOL")){
                                int index = arrayList.indexOf("PCOL");
                                arrayList.remove(index);
                            }
                            else if(arrayList.contains("PPOL")){
                                int index = arrayList.indexOf("PPOL");
                                arrayList.remove(index);
                            }



                                // Writes the count read at method entry plus one, not a running
                                // total. Several removals in one call therefore still store entry
                                // plus one; for example, an entry count of 3 is stored as 4 after
                                // one or two removals.
                                SharedPreferenceMethods.setIntToSharedPreference(context, "purchase_report_status_count", reportStatusCount + 1);

                                // to store the data in shared pref after removing the status for a particular date
                                Gson gson = new Gson();
                                // The whole map is reserialised after every removal, so the
                                // preference reflects the latest removal even if later iterations
                                // match nothing.
                                SharedPreferenceMethods.setToSharedPreference(context, "purchase_report_status", gson.toJson(purchaseReportStMap));


                        }

                        // if the map contains the response status so we will remove the status form the map and increase the report status by one.
                        else if (arrayList.get(i).equals(str_delStatus)) {

                            // A single-element list drops its date key rather than leaving an
                            // empty list in the map.
                            if (arrayList.size() == 1){
                                purchaseReportStMap.remove(entry.getKey());
                            }

                                else {
                                    arrayList.remove(i);
                                }

                            SharedPreferenceMethods.setIntToSharedPreference(context, "purchase_report_status_count", reportStatusCount + 1);

                            // to store the data in shared pref after removing the status for a particular date
                            Gson gson = new Gson();
                            SharedPreferenceMethods.setToSharedPreference(context, "purchase_report_status", gson.toJson(purchaseReportStMap));

                        }
                    }//inner for

                }


            }
        }


        // updating the purchase report status map with latest status
         purchaseReportSt = SharedPreferenceMethods.getFromSharedPreference(context, "purchase_report_status");
        // updating the latest count in local variable
        reportStatusCount =  SharedPreferenceMethods.getIntFromSharedPreference(context, "purchase_report_status_count");



        // Gson writes an emptied map as "{}", so once every date has been removed the preference
        // key is deleted. The "{}" string read just before is still what updateReportStatus
        // receives.
        if(purchaseReportSt.equals("{}")){
            SharedPreferenceMethods.removeSharedPreference(context, "purchase_report_status");
        }
        // Runs on every call, whether or not anything matched, with the values just reread from
        // preferences.
        YourTodayFragment.updateReportStatus(reportStatusCount, purchaseReportSt);


    }






    /**
     * Does nothing without "category_id". Purchase history only raises the counters and logs an
     * event; it posts no notification. Daily prediction, report, combo, transit, general and blog
     * each post a notification and log an event; an external link posts one. Any other category
     * only raises notification_count.
     */
    public void showNotificationData(final Context context, Map<String, String> params) throws JSONException {


        if (params.containsKey("category_id")) {
            if (params.get("category_id").equals(PURCHASE_HISTORY_NOTIFICATION)) {

                // The first notification stores 1 and later ones add one to the stored value.
                // applyCount always gets the same number that is stored.
                if(AppPreferences.hasPreference(context, "AppSettings", "notification_count")){

                    int notificationBadgeCount = AppPreferences.getIntPreference(context, "AppSettings", "notification_count");
                    notificationBadgeCount++;
                    ShortcutBadger.applyCount(context, notificationBadgeCount);
                    AppPreferences.setIntPreference(context, "AppSettings", "notification_count", notificationBadgeCount);
                }else{

                    AppPreferences.setIntPreference(context, "AppSettings", "notification_count", 1);
                    ShortcutBadger.applyCount(context, 1);
                }

                // purchase_push_count follows the same pattern of starting at 1 and then adding
                // one per push, but it never touches the launcher badge.
                if(AppPreferences.hasPreference(context, "AppSettings", "purchase_push_count")){
                    int purchaseCount = AppPreferences.getIntPreference(context, "AppSettings", "purchase_push_count");
                    AppPreferences.setIntPreference(context, "AppSettings", "purchase_push_count", ++purchaseCount);
                }else{
                    AppPreferences.setIntPreference(context, "AppSettings", "purchase_push_count", 1);
                }
                // Tracking runs on a new thread so posting is not held up by it. The first element
                // ("app" here, "fcm" for the promotion categories) and the last label are what
                // differ between the categories' events.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String[] values = {"app", "show", "", "purchase"};
                        firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);
                    }
                }).start();


            } else {

                // Every category routed to setNotificationType must be one that
                // getNotificationBuilder builds an Intent for (0, 3, 4, 5, 6, 21 or 22 here). A new
                // category needs a matching case there.
                if (params.get("category_id").equals(DAILY_PREDICTION_NOTIFICATION)){
                    setNotificationType(context,params);
                    // The daily prediction event is tagged "app", as purchase history is, while
                    // the report, combo, transit, general and blog events below use "fcm".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"app", "show", "", "daily_notification"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(REPORTS_NOTIFICATION)){
                    setNotificationType(context,params);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"fcm", "show", "", "promotion"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(COMBO_NOTIFICATION)){
                    setNotificationType(context,params);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"fcm", "show", "", "combopromotion"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(TRANSIT_NOTIFICATION)){
                    setNotificationType(context,params);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"fcm", "show", "", "transitpromotion"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(GENERAL_NOTIFICATION)){
                    setNotificationType(context,params);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"fcm", "show", "", "general"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(BLOG_NOTIFICATION)){
                    setNotificationType(context,params);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String[] values = {"fcm", "show", "", "blog"};
                            firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, values);                        }
                    }).start();
                }

                else if (params.get("category_id").equals(EXTERNAL_LINK_NOTIFICATION)){
                    setNotificationType(context,params);
                }

                else{
                    // Unlisted codes land here, including DEFAULT_NOTIFICATION and
                    // ACCOUNT_DELETED_NOTIFICATION. setNotificationCount also updates the launcher
                    // badge, so these payloads change the badge without showing anything.
                    setNotificationCount(context);
                }
            }
        }


    }



    /**
     * The first call stores 1. After that, for example, a stored 7 becomes 8, and the badge shows
     * the same 8 that is saved.
     */
    private void setNotificationCount(Context context) {

        if (AppPreferences.hasPreference(context, "AppSettings", "notification_count")) {
            int notificationBadgeCount = AppPreferences.getIntPreference(context, "AppSettings", "notification_count");
            notificationBadgeCount++;
            ShortcutBadger.applyCount(context, notificationBadgeCount);
            AppPreferences.setIntPreference(context, "AppSettings", "notification_count", notificationBadgeCount);
        } else {
            AppPreferences.setIntPreference(context, "AppSettings", "notification_count", 1);
            ShortcutBadger.applyCount(context, 1);
        }
    }

    private void setNotificationType(Context context, Map<String, String> params) {
        // An image_url mapped to an empty string falls back to text only, the same as a missing
        // key.
        if (params.containsKey("image_url") && (!Objects.equals(params.get("image_url"), ""))) {
            showNotificationWithImage(context, params);
        } else {
            showTextOnlyNotification(context, params);
        }
    }


    /**
     * The bitmap is fetched on the calling thread before anything is posted. That one bitmap
     * serves as both the large icon and the expanded picture, with the message as the summary
     * beneath it.
     */
    private void showNotificationWithImage(Context context, Map<String, String> params) {

        String channelId = context.getString(R.string.default_channel_id);
        mNotificationManager = getNotificationManager(context);
        Bitmap bitmap = null;
        bitmap = StaticMethods.getBitmapFromUrl(params.get("image_url"));
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(context, channelId, params);

        notificationBuilder.setLargeIcon(bitmap);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        bigPictureStyle.bigPicture(bitmap);
        bigPictureStyle.setSummaryText(params.get("message"));
        notificationBuilder.setStyle(bigPictureStyle);

        // The id is the current time in milliseconds narrowed to int. Notifications posted in
        // different milliseconds get separate ids, so each one stays in the tray instead of
        // replacing the last.
        mNotificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    private void showTextOnlyNotification(Context context, Map<String, String> params) {
        String channelId = context.getString(R.string.default_channel_id);
        mNotificationManager = getNotificationManager(context);

        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(context, channelId, params);
        mNotificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * Only categories 0, 4, 5, 6, 21 and 22 (LauncherActivity) and 3 (NotificationActionActivity)
     * get a tap target. Every branch below then writes category_id, any info and any external_url
     * into that intent.
     */
    public NotificationCompat.Builder getNotificationBuilder(Context context, String channelId, Map<String, String> params) {

        Intent intent;
        if (params.get("category_id").equals("0") || params.get("category_id").equals("4") || params.get("category_id").equals("5")
                || params.get("category_id").equals("21") || params.get("category_id").equals("22") || params.get("category_id").equals("6")) {
            intent = new Intent(context, LauncherActivity.class);
            // Only report notifications (0) carry list_position through to LauncherActivity.
            if (params.get("category_id").equals("0"))
                intent.putExtra("list_position", params.get("list_position"));
        } else if (params.get("category_id").equals("3")) {
            intent = new Intent(context, NotificationActionActivity.class);
        } else {
            intent = null;
        }

        intent.putExtra("category_id", params.get("category_id"));

        if (params.containsKey("info"))
            intent.putExtra("info", params.get("info"));

        // The external_url value travels under the extra key "intent", not "external_url".
        if (params.containsKey("external_url"))
            intent.putExtra("intent", params.get("external_url"));

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward and
        // delivers the intent to it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A time-based request code keeps each notification's PendingIntent separate. Extras from
        // a newer payload therefore do not overwrite those of an earlier unopened one, and
        // FLAG_ONE_SHOT lets each fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int importance = NotificationManager.IMPORTANCE_HIGH;

        String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";


        NotificationManager notificationManager = getNotificationManager(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.alvorio_app_tray_icon);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(params.get("message"));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);


        notificationBuilder.setChannelId(channelId);


        // The channel is created on every build under the caller's channelId. For an id that
        // already exists, Android keeps the importance first set, so editing the importance here
        // does not change an existing channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationBuilder.setChannelId(channelId);
        notificationManager.createNotificationChannel(notificationChannel);


        return notificationBuilder;
    }

    public NotificationManager getNotificationManager(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Creates one of two channels, each tied to a packaged sound resource: 0 gives CA_1001 and 1
     * gives CA_1002. Any other value leaves the sound, id and name at the values set just below.
     */
    public void setupNotificationChannel(Context context, int selectedSound) {
        Uri soundUri;
        String channelId;
        String channelName;

        soundUri = null;
        channelId = "";
        channelName = "";

        if (selectedSound == 0) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131820550");
            channelId = "CA_1001";
            channelName = "ca_channel_1";
        } else if (selectedSound == 1) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131820545");
            channelId = "CA_1002";
            channelName = "ca_channel_2";
        }
        NotificationManager notificationManager = getNotificationManager(context);
        ArrayList<String> permissions = new ArrayList<>();
        ArrayList<String> autoCancel = new ArrayList<>();
        ArrayList<Integer> flags = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList<Uri> audioVideoUris = new ArrayList<>();
        notification.flags |= 16;
        // The channel uses high importance with lights and vibration, and its sound is attached
        // with notification usage so it plays as a notification sound.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        channel.enableLights(true);
        channel.enableVibration(true);

        channel.setSound(soundUri, audioAttributes);
        // Creation is skipped when the system returned no manager.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Posts a purchase update that opens YourOrdersActivity. It uses the caller's title instead of
     * the app name, and BigTextStyle lets a long message expand.
     */
    public void showPurchaseNotification(Context context, String title, String message) {
        Intent intent = new Intent(context, YourOrdersActivity.class);
        NotificationManager notificationManager = getNotificationManager(context);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
        // Uses the fixed channel id "1002", apart from default_channel_id and the CA_ channels.
        String channelId = "1002";


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.alvorio_app_tray_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);


        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setChannelId(channelId);


        NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);


        notificationBuilder.setChannelId(channelId);
        notificationManager.createNotificationChannel(notificationChannel);
        // Uses the same time-based id as the other posts, so purchase notifications stack rather
        // than replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }


}
