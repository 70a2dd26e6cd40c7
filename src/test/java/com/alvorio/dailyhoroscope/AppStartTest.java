package com.alvorio.dailyhoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.data.network.ServerAddress;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SplashActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginDatePickerListener;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.FirebaseApp;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.paytm.pgsdk.PaytmPGActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.MakerServer;

/**
 * The start as a new user goes through it, from the launcher: the splash, the language choice,
 * sign-up with a name and birth details (through the server stand-in), then the home screen.
 * Each screen's visible texts are printed, so that the run shows where it got.
 */
// The screens' Timer reposts itself with no delay while a screen is shown, so the main looper is
// never idle: it runs on its own thread here, as on a device, and the test waits for what it needs.
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = newInstallWithServer();
        StoreReferrerService.install();
    }

    /** A new install (below) pointed at a server stand-in of its own: each test's start. */
    static MakerServer newInstallWithServer() throws Exception {
        MakerServer server = MakerServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
        newInstall();
        return server;
    }

    /**
     * Stops the test's server and drops the Google account a test may have set, and the WorkManager
     * a test may have set to run the app's work (it would run the next test's work too), and the
     * default FirebaseApp: the next test's application would find it made with this one's context,
     * where the Auth and Remote Config stand-ins keep their state (its user and linked accounts).
     */
    static void stopServer(MakerServer server) {
        FirebaseApp.clearInstancesForTest();
        FirebaseAuth.setGoogleAccount(null, null);
        WorkManagerImpl.setDelegate(null);
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * Each test is a new install with its own files, but the app's database helpers are static
     * singletons that would outlive the test before it (one class loader): they are dropped here,
     * and a paid answer a test asked of the Paytm stand-in and left unused is withdrawn.
     */
    static void newInstall() throws ReflectiveOperationException {
        Field database = DatabaseHandler.class.getDeclaredField("mInstance");
        database.setAccessible(true);
        database.set(null, null);
        PurchaseHistoryDbHelper.instance = null;
        PaytmPGActivity.payNextTransactionForTest(false);
        answerRetrofitOnTheMainThread();
    }

    /**
     * Retrofit picks its platform once, by the VM's name: on a device it answers on the main thread,
     * on this JVM on OkHttp's threads, where a screen's views can't be touched (YoutubeFragment's
     * answer threw there and left the home screen never laid out again). It is told it is on a device.
     */
    private static void answerRetrofitOnTheMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppStartTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @After
    public void stopServer() {
        stopServer(server);
    }

    @Test
    public void aNewUserGoesFromTheLauncherThroughSignUpToTheHomeScreen() {
        SplashActivity splash = launch(SplashActivity.class, null);
        show(splash);
        Intent toLanguage = next(splash);
        assertEquals(ChangeLanguageActivity.class.getName(), toLanguage.getComponent().getClassName());

        ChangeLanguageActivity language = launch(ChangeLanguageActivity.class, toLanguage);
        show(language);
        onMain(() -> language.findViewById(R.id.txt_forward).performClick());
        Intent toLogin = next(language);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Intent toHome = signUp(launch(LoginActivity.class, toLogin), server);
        assertEquals(LauncherActivity.class.getName(), toHome.getComponent().getClassName());

        LauncherActivity home = launch(LauncherActivity.class, toHome);
        idle(500);
        List<String> homeTexts = show(home);
        assertNotNull(home.findViewById(R.id.viewPager));
        // Your today's greeting (bound on creation) and its card titles (set on resume).
        assertTrue(homeTexts.stream().anyMatch(t -> t.endsWith(" Asha,")) && homeTexts.contains("Sun sign"));
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().containsAll(List.of("REG-USER", "ADD-PROFILE")));

        // A second launch of the signed-up user goes straight to the home screen (the home screen
        // itself may open its first-open promotion meanwhile).
        SplashActivity again = launch(SplashActivity.class, null);
        List<String> opened = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(again).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) opened.add(intent.getComponent().getClassName());
            }
            return opened.contains(LauncherActivity.class.getName());
        });
        System.out.println("== second launch, screens opened: " + opened);
        assertTrue(opened.contains(LauncherActivity.class.getName()));
        assertFalse(opened.contains(ChangeLanguageActivity.class.getName()));
    }

    /** Signs up Asha, born 5 March 1990, 14:30 in Kochi, on the sign-up screen; the screen it opens next. */
    static Intent signUp(LoginActivity login, MakerServer server) {
        waitFor(() -> !server.received().isEmpty());
        show(login);
        onMain(() -> {
            login.usernameBinding.inputField.setText("Asha");
            login.findViewById(R.id.txt_forward).performClick();
            login.onDateSet(1990, 2, 5);
            new LoginDatePickerListener(login).onTimeSelected(14, 30);
            login.findViewById(R.id.btn_female).performClick();
            login.detailsBinding.txtPlace.setText("Koch");
        });
        waitFor(() -> !login.getPlaces().isEmpty());
        onMain(() -> login.detailsBinding.txtPlace.getOnItemClickListener().onItemClick(null, null, 0, 0));
        waitFor(() -> login.activityBinding.progressUpdate.getVisibility() != View.VISIBLE);
        show(login);
        onMain(() -> login.findViewById(R.id.txt_forward).performClick());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * The Play Store's install-referrer service, which the home screen asks on the first launch
     * (a device's store; the served client binds to it): it answers an organic install.
     */
    static final class StoreReferrerService extends IGetInstallReferrerService.Stub {
        static final ComponentName NAME = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

        @Override
        public Bundle c(Bundle request) {
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
            return answer;
        }

        static void install() {
            Application app = ApplicationProvider.getApplicationContext();
            PackageInfo store = new PackageInfo();
            store.packageName = NAME.getPackageName();
            store.versionCode = 80837300;
            store.applicationInfo = new ApplicationInfo();
            store.applicationInfo.packageName = store.packageName;
            shadowOf(app.getPackageManager()).installPackage(store);
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new ServiceInfo();
            service.serviceInfo.packageName = NAME.getPackageName();
            service.serviceInfo.name = NAME.getClassName();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(NAME), service);
            shadowOf(app).setComponentNameAndServiceForBindService(NAME, new StoreReferrerService());
        }
    }

    /** Starts the screen that the intent names, as the system would, on the main thread. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        List<T> started = new ArrayList<>();
        onMain(() -> started.add(Robolectric.buildActivity(screen, intent).setup().get()));
        assertEquals(screen.getSimpleName() + " did not start", 1, started.size());
        return started.get(0);
    }

    /** The next screen the activity opened; system requests on the way (permissions) are printed. */
    static Intent next(Activity activity) {
        idle(600);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            System.out.println("   asks the system: " + intent.getAction());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(activity.getLocalClassName() + " opened nothing", intent);
        return intent;
    }

    /** Lets the app's clock and its background threads run on for the given time. */
    static void idle(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The anonymous user, asked to link a Google account on this screen, signs in as Asha; the first
     * link then asks for a referral code, and she has none.
     */
    static void linkGoogleWhenAsked(Activity screen) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsignin).performClick());
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        onMain(() -> shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(
                "googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("asha@mail.example", "com.google")))));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
    }

    /**
     * The place search the caller opened: the user types the start of a place's name and picks the
     * first place offered, which goes back to the caller as the search's result (code 4).
     */
    static SolarPlacesActivity pickPlace(Activity caller, Intent toPlaces, String typed) {
        SolarPlacesActivity placeSearch = launch(SolarPlacesActivity.class, toPlaces);
        AutoCompleteTextView placeInput = placeSearch.findViewById(R.id.actv_input_place);
        onMain(() -> placeInput.setText(typed));
        waitFor(() -> placeInput.getAdapter() != null && placeInput.getAdapter().getCount() > 0);
        show(placeSearch);
        onMain(() -> placeInput.getOnItemClickListener().onItemClick(null, null, 0, 0));
        onMain(() -> shadowOf(caller).receiveResult(toPlaces, 4, shadowOf(placeSearch).getResultIntent()));
        return placeSearch;
    }

    /** Runs a user's action on the main thread and waits for it (a screen's first start may be slow). */
    static void onMain(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits while the app works, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(100);
    }

    static List<String> show(Activity activity) {
        List<String> texts = new ArrayList<>();
        onMain(() -> collect(activity.getWindow().getDecorView(), texts));
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return texts;
    }

    /** The shown texts under a view, read on the main thread. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        onMain(() -> collect(view, texts));
        return texts;
    }

    /** The first shown view with this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
