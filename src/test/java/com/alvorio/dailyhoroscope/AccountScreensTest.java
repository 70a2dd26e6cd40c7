package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.next;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.AccountDeletionActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.RewardPointActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SplashActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersHelpActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.service.AppFirebaseMessagingService;
import com.alvorio.dailyhoroscope.service.NotificationUtility;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.NotificationActionActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.FindAstroWebFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.MakerServer;

/**
 * The account screens a signed-up user opens from the home screen: the orders (the server's, with
 * their reports) and their help (drawer), the support form (drawer), account deletion (drawer,
 * then settings; the next sign-up's Consult tab is the astrologers' web portal), the reward points
 * (bottom bar), and the notification an external-link push posts, with the screen it opens. Same
 * form as AppStartTest (its helpers), through the server stand-in.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStartTest.newInstallWithServer();
    }

    @After
    public void stopServer() {
        AppStartTest.stopServer(server);
    }

    @Test
    public void theOrdersOpenFromTheDrawerEmptyAndLeadToTheirHelp() {
        LauncherActivity home = signUpToHome();
        YourOrdersActivity orders = launch(YourOrdersActivity.class, fromDrawer(home, R.id.purchase_history));
        waitFor(() -> server.received().contains("PURCHASE_HISTORY"));
        idle(500);
        show(orders);
        // Nothing was ever paid, so the server's history is empty and so is the screen's list.
        assertEquals(View.VISIBLE, orders.binding.emptyLayout.getVisibility());
        assertEquals(0, orders.binding.ordersRecycler.getAdapter().getItemCount());

        onMain(() -> orders.binding.txtHelp.performClick());
        Intent toHelp = next(orders);
        assertEquals(YourOrdersHelpActivity.class.getName(), toHelp.getComponent().getClassName());
        YourOrdersHelpActivity help = launch(YourOrdersHelpActivity.class, toHelp);
        List<String> texts = show(help);
        assertTrue(texts.contains(help.getString(R.string.purchased_reports_help)));
        // An email too short to look up is refused on the screen, before any request.
        onMain(() -> {
            help.binding.edtMail.setText("a@b");
            help.binding.btnEnterOtp.performClick();
        });
        assertEquals(help.getString(R.string.err_linking_mail), help.binding.txtMailError.getText().toString());

        // Orders bought under another email are linked with the code the server sends there.
        String other = "asha.old@mail.example";
        onMain(() -> {
            help.binding.edtMail.setText(other);
            help.binding.btnEnterOtp.performClick();
        });
        waitFor(() -> server.desk().codeSentTo(other) != null && help.binding.progressOrders.getVisibility() != View.VISIBLE);
        String code = server.desk().codeSentTo(other);
        onMain(() -> {
            help.binding.edtOtp.setText(code.equals("1234") ? "4321" : "1234");
            help.binding.btnApply.performClick();
        });
        assertEquals(help.getString(R.string.err_linking_otp), help.binding.txtOtpError.getText().toString());
        onMain(() -> {
            help.binding.edtOtp.setText(code);
            help.binding.btnApply.performClick();
        });
        waitFor(() -> help.binding.linkLayout.getVisibility() == View.VISIBLE);
        show(help);
        assertEquals(other, help.binding.txtLinkAccDetails.getText().toString());
        assertEquals(List.of(other), server.desk().linkedTo(StaticMethods.GetServerUserId(help)));
        // An address that a linked one merely contains is another address: its code is sent.
        onMain(() -> {
            help.binding.edtMail.setText("old@mail.example");
            help.binding.btnEnterOtp.performClick();
        });
        waitFor(() -> server.desk().codeSentTo("old@mail.example") != null);
        assertNotNull(server.desk().codeSentTo("old@mail.example"));
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().containsAll(List.of("GET_OTP", "UPDATE_EMAIL", "GET_PROFILE")));
    }

    @Test
    public void theServersOrdersShowInTheOrdersAndOpenTheirReports() {
        LauncherActivity home = signUpToHome();
        // The app tells a combo's order by the combo catalogue it stores from the server's product details.
        waitFor(() -> !SharedPreferenceMethods.getFromSharedPreference(home, "comboJsonData").isEmpty());
        String userId = StaticMethods.GetServerUserId(home);
        String report = "https://reports.example/orders/ORD-1001.pdf";
        server.desk().addOrderForTest(userId, Map.of("order_id", "ORD-1001", "product_type", "LI",
                "product_name", "Life Report", "report_path", report, "profile_name", "Asha",
                "dob", "05-03-1990", "purchased_date", "Tue 15th December 2026 3:05 PM"));
        // A combo's reports come as parts "<order>_<n>"; the app keeps them as one order.
        for (String part : List.of("1", "2")) {
            server.desk().addOrderForTest(userId, Map.of("order_id", "CMB-7_" + part, "product_type", "LCW",
                    "product_name", "Love Combo", "report_path", "https://reports.example/orders/CMB-7_" + part + ".pdf",
                    "profile_name", "Asha", "purchased_date", "Wed 16th December 2026 1:10 AM"));
        }
        YourOrdersActivity orders = launch(YourOrdersActivity.class, fromDrawer(home, R.id.purchase_history));
        // The phone's own table is empty: the orders come with the server's answer, after the first load.
        waitFor(() -> orders.binding.ordersRecycler.getVisibility() == View.VISIBLE);
        idle(300);
        List<String> texts = show(orders);
        assertEquals(View.GONE, orders.binding.emptyLayout.getVisibility());
        assertEquals(2, orders.binding.ordersRecycler.getAdapter().getItemCount());
        assertTrue(texts.containsAll(List.of("Life Report", "Order ID: ORD-1001", "On 15 Dec 2026, 03:05 PM",
                "Asha, 05 Mar 1990", "Love Combo", "Order ID: CMB-7", "On 16 Dec 2026, 01:10 AM")));
        // Newest first: a tap on the single order's row opens its report.
        onMain(() -> orders.binding.ordersRecycler.getChildAt(1).performClick());
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(report, opened.getDataString());

        // The combo's row lists its reports; the second one's download area shares its link.
        onMain(() -> orders.binding.ordersRecycler.getChildAt(0).performClick());
        idle(300);
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView reports = (RecyclerView) dialog.getChildAt(0);
        assertEquals(2, reports.getAdapter().getItemCount());
        View second = reports.getChildAt(1);
        TextView name = second.findViewById(R.id.txt_prd_name);
        TextView part = second.findViewById(R.id.txt_orderid);
        System.out.println("== combo report 2: " + name.getText() + " | " + part.getText());
        assertEquals("Love", name.getText().toString().trim());
        assertEquals("CMB-7_2", part.getText().toString());
        onMain(() -> second.findViewById(R.id.layout_download).performClick());
        Intent shared = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://reports.example/orders/CMB-7_2.pdf", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSupportFormFromTheDrawerReachesTheServer() {
        LauncherActivity home = signUpToHome();
        GetSupportActivity support = launch(GetSupportActivity.class, fromDrawer(home, R.id.support));
        show(support);
        // A phone number that isn't one is refused before anything is sent.
        onMain(() -> {
            support.nameInput.setText("Asha");
            support.emailInput.setText("asha@mail.example");
            support.phoneInput.setText("12");
            support.queryInput.setText("My report has not arrived.");
            support.findViewById(R.id.support_submit).performClick();
        });
        assertEquals(support.getString(R.string.err_phone_not_valid), support.phoneInput.getError().toString());
        // A screenshot picked from the gallery goes with the question.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        onMain(() -> support.findViewById(R.id.support_attach).performClick());
        Intent pick = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri screenshot = Uri.parse("content://media/external/images/media/7");
        shadowOf(support.getContentResolver()).registerInputStream(screenshot, new ByteArrayInputStream(new byte[64]));
        onMain(() -> shadowOf(support).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(screenshot)));
        assertEquals(View.VISIBLE, support.attachmentView.getVisibility());
        onMain(() -> {
            support.phoneInput.setText("9876543210");
            support.findViewById(R.id.support_submit).performClick();
        });
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The drawer opens the form for a question, which goes to the server as FILE_UPLOAD.
        assertTrue(server.received().contains("FILE_UPLOAD"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        System.out.println("== support answer: " + message.getText());
        assertTrue(message.getText().toString().startsWith("Thank you, Asha."));
        assertTrue(message.getText().toString().contains("with its screenshot"));
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(LauncherActivity.class.getName(), next(support).getComponent().getClassName());
    }

    @Test
    public void theDrawersShareSendsTheAppsStoreLink() {
        LauncherActivity home = signUpToHome();
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.share, 0));
        Intent shared = shadowOf(home).getNextStartedActivity();
        System.out.println("== shared: " + shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Free Horoscope: https://play.google.com/store/apps/details?id=" + home.getPackageName()
                + "&referrer=utm_source%3Dapp_share", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsDeleteTheAccountOnTheServerAndOnThePhone() {
        LauncherActivity home = signUpToHome();
        String userId = StaticMethods.GetServerUserId(home);
        assertEquals(1, server.accounts().profiles(userId).size());
        SettingsActivity settings = launch(SettingsActivity.class, fromDrawer(home, R.id.settings));
        onMain(() -> settings.findViewById(R.id.btn_account_deletion).performClick());
        AccountDeletionActivity deletion = launch(AccountDeletionActivity.class, next(settings));
        show(deletion);
        // Without the terms ticked the delete button only asks for them.
        onMain(() -> deletion.binding.btnDeleteAccount.performClick());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        onMain(() -> {
            deletion.binding.termsCheckBox.setChecked(true);
            deletion.binding.btnDeleteAccount.performClick();
        });
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(deletion.getString(R.string.txt_delete_account_warning),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        onMain(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitFor(() -> shadowOf(deletion).peekNextStartedActivity() != null);
        assertEquals(ChangeLanguageActivity.class.getName(), next(deletion).getComponent().getClassName());
        assertTrue(server.received().contains("DEL-ACCNT"));
        assertTrue(server.accounts().profiles(userId).isEmpty());
        assertTrue(DatabaseHandler.getInstance(deletion).ListAllUsers().isEmpty());
    }

    @Test
    public void afterADeletedAccountTheConsultTabIsTheAstrologersPortal() {
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        List<ActivityController<LauncherActivity>> first = new ArrayList<>();
        onMain(() -> first.add(Robolectric.buildActivity(LauncherActivity.class, toHome).setup()));
        LauncherActivity home = first.get(0).get();
        SettingsActivity settings = launch(SettingsActivity.class, fromDrawer(home, R.id.settings));
        onMain(() -> settings.findViewById(R.id.btn_account_deletion).performClick());
        AccountDeletionActivity deletion = launch(AccountDeletionActivity.class, next(settings));
        onMain(() -> {
            deletion.binding.termsCheckBox.setChecked(true);
            deletion.binding.btnDeleteAccount.performClick();
        });
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitFor(() -> shadowOf(deletion).peekNextStartedActivity() != null);
        // The language screen opens on a cleared task: the home screen before it is closed.
        onMain(() -> first.get(0).pause().stop().destroy());
        ChangeLanguageActivity language = launch(ChangeLanguageActivity.class, next(deletion));
        onMain(() -> language.findViewById(R.id.txt_forward).performClick());
        LauncherActivity again = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, next(language)), server));

        // The next sign-up's Consult tab is the portal: it loads its home page and hands the page
        // the profile it asks for through its bridge.
        onMain(() -> ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(AppConstants.consultancyPos).select());
        waitFor(() -> again.findViewById(R.id.webviewfindastro) != null);
        show(again);
        WebView portal = again.findViewById(R.id.webviewfindastro);
        assertEquals("https://www.portal.example/app-home", shadowOf(portal).getLastLoadedUrl());
        JsonObject profile = JsonParser.parseString(((FindAstroWebFragment.JsBridge) shadowOf(portal)
                .getJavascriptInterface("AndroidBridge")).call("getAppProfileData")).getAsJsonObject();
        System.out.println("== the portal's profile: " + profile);
        assertEquals("Asha", profile.get("firstName").getAsString());
        assertEquals(StaticMethods.GetServerUserId(again), profile.get("userId").getAsString());

        // A page's file field offers the camera too, which gets the photo's place as the app's
        // file provider names it (another app is refused a file: link).
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        shadowOf(again.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // As on a device, the shared Pictures folder is in the external storage (Robolectric puts
        // the two in different places).
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        while (shadowOf(again).getNextStartedActivity() != null) ;
        WebChromeClient.FileChooserParams anImage = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        onMain(() -> shadowOf(portal).getWebChromeClient().onShowFileChooser(portal, files -> { }, anImage));
        Intent capture = (Intent) shadowOf(again).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // A category 27 link (the splash hands it on) opens the home screen on the portal.
        while (shadowOf(again).getNextStartedActivity() != null) ; // what the home screen opened itself
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.link.example/open?category_id=27")));
        Intent toLinked = next(splash);
        assertEquals("27", toLinked.getStringExtra("category_id"));
        LauncherActivity linked = launch(LauncherActivity.class, toLinked);
        idle(500);
        show(linked);
        assertEquals(AppConstants.consultancyPos, linked.binding.viewPager.getCurrentItem());
        waitFor(() -> linked.findViewById(R.id.webviewfindastro) != null);
        assertEquals("https://www.portal.example/app-home",
                shadowOf((WebView) linked.findViewById(R.id.webviewfindastro)).getLastLoadedUrl());
    }

    @Test
    public void theRewardPointsOpenFromTheHomeScreensBottomBar() {
        LauncherActivity home = signUpToHome();
        // An anonymous user sees the balance last stored; one signed in with Google asks the server.
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        onMain(() -> home.binding.bottomNavigationView.findViewById(R.id.nav_reward_points).performClick());
        Intent toRewards = next(home);
        assertEquals(RewardPointActivity.class.getName(), toRewards.getComponent().getClassName());
        RewardPointActivity rewards = launch(RewardPointActivity.class, toRewards);
        // No order was ever paid, so the account has earned no points.
        waitFor(() -> rewards.getBinding().progressReward.getVisibility() != View.VISIBLE);
        show(rewards);
        assertTrue(server.received().contains("CASHBACK_API"));
        assertEquals("0", rewards.getBinding().txtRewardPoint.getText().toString());
    }

    @Test
    public void anExternalLinkNotificationOpensItsLinkOrElseTheApp() throws Exception {
        Intent tapped = tapOn(Map.of("category_id", NotificationUtility.EXTERNAL_LINK_NOTIFICATION,
                "message", "This week's transit", "external_url", "https://blog.example/transit"));
        assertEquals(NotificationActionActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationActionActivity action = launch(NotificationActionActivity.class, tapped);
        Intent opened = shadowOf(action).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://blog.example/transit", opened.getDataString());
        assertTrue(action.isFinishing());

        // One that came without its link starts the app from its launcher screen instead.
        NotificationActionActivity noLink = launch(NotificationActionActivity.class,
                tapOn(Map.of("category_id", NotificationUtility.EXTERNAL_LINK_NOTIFICATION, "message", "News")));
        Intent launcher = shadowOf(noLink).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), noLink.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertTrue(noLink.isFinishing());
    }

    /**
     * The app's messaging service gets the push data and posts its notification, which is tapped;
     * the screen the tap starts.
     */
    private static Intent tapOn(Map<String, String> push) throws PendingIntent.CanceledException {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.cancelAll();
        receivePush(push);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(push.get("message"), posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        posted.get(0).contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's messaging service gets the push data, on a thread of its own as from Firebase. */
    static void receivePush(Map<String, String> data) {
        List<AppFirebaseMessagingService> service = new ArrayList<>();
        onMain(() -> service.add(Robolectric.setupService(AppFirebaseMessagingService.class)));
        service.get(0).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    /** Signs Asha up (AppStartTest.signUp) and opens the home screen the sign-up leads to. */
    private LauncherActivity signUpToHome() {
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        LauncherActivity home = launch(LauncherActivity.class, toHome);
        idle(500);
        // The home screen may open its first-open promotion on its own: that is not this test's.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /** Taps the drawer's menu entry and answers the screen it opens. */
    private static Intent fromDrawer(LauncherActivity home, int item) {
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(item, 0));
        return next(home);
    }
}
