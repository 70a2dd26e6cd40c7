package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.next;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersHelpActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.ReferActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import server.MakerServer;

/**
 * The dialogs a signed-up user meets on the way: the currency question when the home screen is
 * built again after the phone could not tell its country, the Google link from the drawer (and the
 * merge when a later user of the phone links the same account after logout), the choice among the
 * emails that ordered with a phone number (orders help), and the cashback a user's referral code
 * gives a friend when she links Google. Same form as AppStartTest (its helpers), through the server
 * stand-in (customers.txt knows the phone's orders).
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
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
    public void theHomeScreenAsksForTheCurrencyWhenThePhoneCouldNotTellItsCountry() {
        LauncherActivity home = signUpToHome();
        // The cart screen (payment variant 2, from the toolbar) asks the SIM for the currency's
        // country; this phone has no SIM, so the country stays unknown.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "2"));
        CartActivity cart;
        try {
            onMain(() -> home.onOptionsItemSelected(new RoboMenuItem(R.id.action_cart)));
            cart = launch(CartActivity.class, opened(home, CartActivity.class));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "1"));
        }
        assertEquals("unKnown", SharedPreferenceMethods.getFromSharedPreference(home, "currency_config"));

        // Back from the cart builds the home screen again: it asks first and builds its tabs after.
        onMain(cart::onBackPressed);
        Intent toHome = opened(cart, LauncherActivity.class);
        LauncherActivity again = launch(LauncherActivity.class, toHome);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertNotNull(asked.findViewById(R.id.spnr_currency));
        List<String> texts = texts(asked);
        System.out.println("== currency dialog: " + String.join(" | ", texts));
        assertEquals(List.of("Cancel", "Save"), texts);
        assertNull(again.binding.viewPager.getAdapter());

        onMain(() -> asked.findViewById(R.id.btnsave).performClick());
        idle(300);
        assertFalse(asked.isShowing());
        assertNotNull(again.binding.viewPager.getAdapter());
        // Save stores India (its spinner has no entries to read): prices stay in rupees.
        waitFor(() -> texts(again.getWindow()).contains("\u20b9499 / min"));
        show(again);
        assertEquals("IN", SharedPreferenceMethods.getFromSharedPreference(again, "currency_config"));
        assertEquals("\u20b9", StaticMethods.getCurrencySymbol(again));
        assertTrue(texts(again.getWindow()).contains("\u20b9499 / min"));
        // The home screen built after that asks no more.
        LauncherActivity later = launch(LauncherActivity.class, toHome);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.spnr_currency) != null).count());
        assertNotNull(later.binding.viewPager.getAdapter());
    }

    @Test
    public void aGuestLinksGoogleFromTheDrawerAndAfterLogoutLinkingItAgainMergesIntoItsAccount() {
        LauncherActivity home = signUpToHome();
        // A guest has no email: the drawer offers sign-in and no logout.
        assertEquals("", drawerEmail(home));
        assertFalse(home.drawerBinding.navigationView.getMenu().findItem(R.id.logout).isEnabled());
        onMain(() -> home.drawerBinding.navigationView.getHeaderView(0).findViewById(R.id.layout_signin_drawer).performClick());
        linkGoogle(home, "asha@mail.example");
        // The first link asks for a friend's referral code: she has none.
        AlertDialog noCode = showing(AlertDialog.class);
        onMain(() -> noCode.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        waitFor(() -> !drawerEmail(home).isEmpty());
        // Linked: the header shows her Google name (she has no photo) and email, and logout is offered.
        List<String> header = AppStartTest.texts(home.drawerBinding.navigationView.getHeaderView(0));
        System.out.println("== drawer header: " + String.join(" | ", header));
        assertEquals(List.of("Asha K", "asha@mail.example"), header);
        assertTrue(home.drawerBinding.navigationView.getMenu().findItem(R.id.logout).isEnabled());
        String userId = StaticMethods.GetServerUserId(home);

        // Signed up again after logout, she is a new user who links the same Google account: it is
        // the first user's, so the two accounts merge.
        LauncherActivity again = logOutAndSignUpAgain(home);
        assertNotEquals(userId, StaticMethods.GetServerUserId(again));
        onMain(() -> again.drawerBinding.navigationView.getHeaderView(0).findViewById(R.id.layout_signin_drawer).performClick());
        linkGoogle(again, "asha@mail.example");
        waitFor(() -> !drawerEmail(again).isEmpty());
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().containsAll(List.of("LOGOUT", "USER-MERGE")));
        assertEquals("asha@mail.example", drawerEmail(again));
        assertEquals(userId, StaticMethods.GetServerUserId(again));
        // Both sign-ups' profiles are the account's now, on the server and on the phone.
        assertEquals(2, server.accounts().profiles(userId).size());
        assertEquals(2, DatabaseHandler.getInstance(again).ListAllUsers().size());
    }

    @Test
    public void aPhoneNumberWithOrdersUnderTwoEmailsLetsTheUserPickTheOneToLink() {
        LauncherActivity home = signUpToHome();
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
        YourOrdersActivity orders = launch(YourOrdersActivity.class, next(home));
        onMain(() -> orders.binding.txtHelp.performClick());
        YourOrdersHelpActivity help = launch(YourOrdersHelpActivity.class, next(orders));

        // Orders placed by phone: the code goes to the phone, then the server lists its emails.
        String phone = "9876543210";
        onMain(() -> {
            help.binding.edtMail.setText(phone);
            help.binding.btnEnterOtp.performClick();
        });
        waitFor(() -> server.desk().codeSentTo(phone) != null && help.binding.progressOrders.getVisibility() != View.VISIBLE);
        onMain(() -> {
            help.binding.edtOtp.setText(server.desk().codeSentTo(phone));
            help.binding.btnApply.performClick();
        });
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = texts(choice);
        System.out.println("== choose mail dialog: " + String.join(" | ", texts));
        assertTrue(texts.containsAll(List.of(help.getString(R.string.confirm_one_account),
                "asha.shop@mail.example", "asha.work@mail.example")));

        // The one picked is linked, as an email typed in would be.
        ListView mails = choice.findViewById(R.id.mail_list);
        onMain(() -> mails.performItemClick(mails.getChildAt(1), 1, 1));
        waitFor(() -> help.binding.linkLayout.getVisibility() == View.VISIBLE);
        assertFalse(choice.isShowing());
        show(help);
        assertEquals("asha.work@mail.example", help.binding.txtLinkAccDetails.getText().toString());
        assertEquals(List.of("asha.work@mail.example"), server.desk().linkedTo(StaticMethods.GetServerUserId(help)));
        assertTrue(server.received().containsAll(List.of("GET_OTP", "GET_EMAIL_PHONE", "UPDATE_EMAIL")));
    }

    @Test
    public void aUsersReferralCodeGivesAFriendTheCashbackAtHerFirstGoogleLink() {
        LauncherActivity home = signUpToHome();
        // The maker's remote config gives a referral ₹100 of cashback.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{\"referral_amount\":\"100\"}"));
        try {
            // Asha, linked with Google from the drawer (she has no friend's code), opens Refer a friend.
            onMain(() -> home.drawerBinding.navigationView.getHeaderView(0).findViewById(R.id.layout_signin_drawer).performClick());
            linkGoogle(home, "asha@mail.example");
            AlertDialog noCode = showing(AlertDialog.class);
            onMain(() -> noCode.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
            waitFor(() -> !drawerEmail(home).isEmpty());
            onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.refer_a_friend, 0));
            ReferActivity refer = launch(ReferActivity.class, next(home));
            // She has no code yet: it is made once she gives a phone number (a short one is refused).
            AlertDialog phone = showing(AlertDialog.class);
            assertTrue(texts(phone).contains(refer.getString(R.string.phone_number_dialog_message)));
            EditText number = (EditText) findFirst(phone.getWindow().getDecorView(), EditText.class);
            onMain(() -> {
                number.setText("91234");
                phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            assertTrue(phone.isShowing());
            onMain(() -> {
                number.setText("9123456780");
                phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            String code = "ASH" + StaticMethods.GetServerUserId(refer);
            waitFor(() -> server.received().contains("ADD_REFERRAL_CODE"));
            assertEquals(code, refer.referralCodeTextView.getText().toString());
            // Refer now shares the invitation with a link that carries her code.
            onMain(() -> refer.findViewById(R.id.btnrefernow).performClick());
            waitFor(() -> shadowOf(refer).peekNextStartedActivity() != null);
            Intent shared = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("== shared: " + shared.getStringExtra(Intent.EXTRA_TEXT));
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Asha is tired of keeping"));
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("referralCode=" + code));

            // After she logs out, her friend signs up on this phone and links Google from the orders screen.
            LauncherActivity friend = logOutAndSignUpAgain(home);
            onMain(() -> friend.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
            YourOrdersActivity orders = launch(YourOrdersActivity.class, next(friend));
            waitFor(() -> server.received().contains("PURCHASE_HISTORY"));
            onMain(() -> orders.binding.btnGoogleLink.performClick());
            linkGoogle(orders, "meera@mail.example");
            // The first link asks for a referral code: she has Asha's.
            AlertDialog referral = showing(AlertDialog.class);
            assertTrue(texts(referral).contains(home.getString(R.string.referral_dialog_title)));
            onMain(() -> {
                ((EditText) findFirst(referral.getWindow().getDecorView(), EditText.class)).setText(code);
                referral.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
            CartDialog congratulations = (CartDialog) ShadowDialog.getLatestDialog();
            List<String> texts = texts(congratulations);
            System.out.println("== cashback dialog: " + String.join(" | ", texts));
            assertEquals(List.of("Congratulations!", "You received a cashback of \u20b9100", "OK"), texts);
            assertEquals(code, SharedPreferenceMethods.getFromSharedPreference(orders, "branch_referral_code"));

            // OK closes it; the account is linked under the Google email, here and on the server.
            onMain(() -> congratulations.okTextView.performClick());
            idle(300);
            assertFalse(congratulations.isShowing());
            show(orders);
            System.out.println("Server saw: " + server.received());
            assertTrue(server.received().containsAll(List.of("USER-UPDATE", "GET_REFERRER_EMAIL")));
            assertEquals("meera@mail.example", StaticMethods.getEmailId(orders));
            assertEquals("meera@mail.example", server.accounts().email(StaticMethods.GetServerUserId(orders)));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{}"));
        }
    }

    /** Signs Asha up (AppStartTest.signUp) and opens the home screen the sign-up leads to. */
    private LauncherActivity signUpToHome() {
        LauncherActivity home = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, null), server));
        idle(500);
        // The home screen may open its first-open promotion on its own: that is not this test's.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /** Logs out from the drawer (after its question) and signs up again on the screens that follow. */
    private LauncherActivity logOutAndSignUpAgain(LauncherActivity home) {
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.logout, 0));
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ChangeLanguageActivity.class.getName(), next(home).getComponent().getClassName());
        server.forgetRepeats();
        return signUpToHome();
    }

    /** The last shown dialog of this kind that still shows (a progress dialog may have come after it). */
    private static <T extends Dialog> T showing(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).forEach(d -> found.add(type.cast(d)));
            return !found.isEmpty();
        });
        assertFalse(type.getSimpleName() + " not shown", found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** The email the drawer's header shows. */
    private static String drawerEmail(LauncherActivity home) {
        return ((TextView) home.drawerBinding.navigationView.getHeaderView(0).findViewById(R.id.header_sub)).getText().toString();
    }

    /**
     * Picks the Google account in the link dialog the screen shows (an account with a name and no
     * photo); the screen then links it.
     */
    private static void linkGoogle(Activity screen, String email) {
        FirebaseAuth.setGoogleAccount(email, "Asha K");
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsignin).performClick());
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        // The screen may have opened another (a promotion) before.
        while (!signIn.getComponent().getClassName().endsWith("SignInHubActivity")) signIn = shadowOf(screen).getNextStartedActivity();
        Intent toGoogle = signIn;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(null, null, email, "Asha K", null, null, null, 0L, email, new HashSet<>());
        onMain(() -> shadowOf(screen).receiveResult(toGoogle, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)));
    }

    /** The screen of this class that the activity opened (others it opened on the way are skipped). */
    private static Intent opened(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        List<String> skipped = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                skipped.add(String.valueOf(intent));
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not opened, but " + skipped, found[0]);
        return found[0];
    }

    /** The visible texts of a dialog, in layout order. */
    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow());
    }

    private static List<String> texts(Window window) {
        return AppStartTest.texts(window.getDecorView());
    }

    private static View findFirst(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
