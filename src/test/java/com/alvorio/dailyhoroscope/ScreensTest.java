/*
 * Opens every activity the manifest declares under the app's own package, after signing up against
 * the test server. It fails with one list that names each screen that threw or showed no layout,
 * and a screen that finishes after starting another counts as handed on. EXTRAS supplies the
 * intent extras that some screens read to open, keyed by simple class name, and the shipping test
 * reuses one of its entries to reach the address warning dialog. A third test walks the compiled
 * class directory and requires each concrete component class with a public no-argument constructor
 * and no built subclass to be declared. Each test gets its own server, started before it and
 * stopped after it.
 */
package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingDetailsActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.MakerServer;

/**
 * Every screen the manifest declares opens for a signed-up user and shows its layout; every
 * component class the build holds is declared. Runs as AppStartTest does (its helpers).
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** One astrologer as the consult lists hand it on (its lists are JSON array text). */
    private static final AstrologerModel ASTROLOGER = new AstrologerModel("1", "101", "active", "Meera Iyer",
            "Vedic astrologer", "", "Twelve years of vedic practice.", "[\"Vedic astrology\"]", "MA Jyotish", "",
            "[{\"name\":\"English\"},{\"name\":\"Malayalam\"}]",
            "[{\"sku\":\"AST101-PH30\",\"price\":\"499\",\"service_id\":\"1\",\"service_status\":\"1\","
                    + "\"service_name\":\"Phone consultation (30 minutes)\"}]",
            "[\"Vedic\"]", "[\"Career\"]", "12", "phone");

    /** The extras a screen's callers give, for the screens that need them to open. */
    private static final Map<String, Consumer<Intent>> EXTRAS = Map.of(
            "PaytmActivity", i -> i.putExtra("sku", "LI").putExtra("txnAmount", "799"),
            "AstrologerDetails", i -> i.putExtra("astro-list", ASTROLOGER),
            "AstrologerDetailsActivity", i -> i.putExtra("CONSULTANT_DATA", new Gson().toJson(ASTROLOGER)),
            "Player", i -> i.putExtra("videoid", "v1").putExtra("title_video", "Sun sign")
                    .putExtra("content_video", "This week"),
            "ComboProductDetails", i -> i.putExtra("source", "premium_show_details")
                    .putExtra("screen_name", "CMLT").putExtra("sku", "CMLT"),
            "CMLTProductDetails", i -> i.putExtra("source", "premium_show_details")
                    .putExtra("screen_name", "CMLT").putExtra("sku", "CMLT"),
            // The call-center cart opens it, after a call-center link saved its order reference.
            "ShippingDetailsActivity", i -> callCenterReference(i).putExtra("sku", "LI").putExtra("price", "799")
                    .putExtra("orderid", "o1").putExtra("txnid", "o1").putExtra("pg", "paytm")
                    .putExtra("CARTTYPE", "CALLCENTER"));

    /**
     * Assigned fresh by startServer before each test and handed back to AppStartTest for shutdown
     * after it.
     */
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStartTest.newInstallWithServer();
    }

    @After
    public void stopServer() {
        // Paytm's screen starts the SDK's transaction (a process-wide singleton), which its payment
        // page would end; no page is opened here, so it is ended for the tests that come after.
        com.paytm.pgsdk.b.a().c();
        AppStartTest.stopServer(server);
    }

    @Test
    public void everyDeclaredScreenOpensWithItsLayout() throws Exception {
        // Signing up first puts a signed-up user in place, so screens that need one open instead
        // of redirecting to login.
        AppStartTest.signUp(AppStartTest.launch(LoginActivity.class, null), server);
        Application app = ApplicationProvider.getApplicationContext();
        List<String> failures = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array from the manifest, so only declared screens
        // are tried.
        for (ActivityInfo screen : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Activities that libraries merge into the manifest are skipped; only the app's own
            // screens are checked.
            if (!screen.name.startsWith("com.alvorio.")) continue;
            // The simple class name is the EXTRAS key, e.g. "...activity.ShippingDetailsActivity"
            // gives "ShippingDetailsActivity".
            String name = screen.name.substring(screen.name.lastIndexOf('.') + 1);
            Intent intent = new Intent().setComponent(new ComponentName(app, screen.name));
            // Screens without an entry open with an empty intent; applying the
            // ShippingDetailsActivity entry also writes a preference.
            EXTRAS.getOrDefault(name, i -> { }).accept(intent);
            // Both lists are filled inside the onMain block and polled from this thread, so a list
            // that tolerates concurrent reads and writes is used.
            List<Activity> opened = new CopyOnWriteArrayList<>();
            List<Throwable> thrown = new CopyOnWriteArrayList<>();
            onMain(() -> {
                try {
                    // setup() drives the activity through create, start, resume and visible, so a
                    // crash in any of them lands in thrown.
                    opened.add(Robolectric.buildActivity(
                            Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get());
                } catch (Throwable e) {
                    thrown.add(e);
                }
            });
            // Continues once the screen either opened or threw, whichever happens first.
            waitFor(() -> !opened.isEmpty() || !thrown.isEmpty());
            idle(500);
            if (!thrown.isEmpty()) {
                thrown.get(0).printStackTrace();
                // Only the deepest cause is recorded so the message names the real error, and
                // continue lets the remaining screens still be tried.
                failures.add(name + " threw " + rootCause(thrown.get(0)));
                continue;
            }
            Activity activity = opened.get(0);
            // The window's content frame; a layout set by the screen becomes its child, so zero
            // children means nothing was shown.
            ViewGroup content = activity.findViewById(android.R.id.content);
            show(activity);
            // A screen without a layout hands the user on (a notification's link) and closes.
            boolean handedOn = activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null;
            // A screen with an empty content frame passes only if it finished and started another
            // activity; otherwise it is recorded as showing no layout.
            if ((content == null || content.getChildCount() == 0) && !handedOn) failures.add(name + " shows no layout");
            // Finishes each screen before the next one opens so screens do not pile up during the
            // loop.
            onMain(activity::finish);
        }
        failures.forEach(f -> System.out.println("FAILED " + f));
        // Comparing with an empty list makes the failure message name every failing screen at
        // once.
        assertEquals(List.of(), failures);
    }

    @Test
    public void theShippingFormAsksToCheckTheAddressWhenLeft() {
        AppStartTest.signUp(AppStartTest.launch(LoginActivity.class, null), server);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShippingDetailsActivity.class);
        // The same extras as the screen loop, which also stores the call-center reference this
        // cart type relies on.
        EXTRAS.get("ShippingDetailsActivity").accept(intent);
        ShippingDetailsActivity shipping = AppStartTest.launch(ShippingDetailsActivity.class, intent);
        // Pressing back on the filled shipping form should raise the warning dialog rather than
        // close the screen.
        onMain(shipping::onBackPressed);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txttitle);
        assertEquals(shipping.getString(R.string.shipping_address_warning_title), title.getText().toString());
    }

    @Test
    public void everyBuiltComponentIsDeclared() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageManager pm = app.getPackageManager();
        Set<String> declared = new TreeSet<>();
        var info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        // A PackageInfo array is null when no component of that kind is declared, so nulls are
        // dropped before flattening.
        Stream.of(info.activities, info.services, info.receivers, info.providers)
                .filter(a -> a != null).flatMap(Stream::of).forEach(c -> declared.add(c.name));
        // The resource path of a known app class locates the directory the compiled app classes
        // were loaded from.
        String app0 = MyApplication.class.getName().replace('.', '/') + ".class";
        // Removing the class's own relative path leaves the class root, e.g.
        // ".../classes/com/alvorio/dailyhoroscope/MyApplication.class" becomes ".../classes/".
        Path root = Path.of(getClass().getClassLoader().getResource(app0).toURI().getPath()
                .replace(app0, ""));
        List<Class<?>> components = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Turns a relative file path into a binary class name, e.g.
                // "com/alvorio/A$B.class" becomes "com.alvorio.A$B".
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Passing false loads the class without running its static initializers.
                Class<?> c = Class.forName(name, false, getClass().getClassLoader());
                boolean component = Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c)
                        || BroadcastReceiver.class.isAssignableFrom(c) || ContentProvider.class.isAssignableFrom(c);
                // Abstract classes and those without a public no-argument constructor are left
                // out, since Android instantiates components through that constructor.
                if (component && !Modifier.isAbstract(c.getModifiers()) && hasNoArgConstructor(c)) components.add(c);
            }
        }
        // A concrete base class of other screens (BaseActivity) is never started itself.
        List<String> undeclared = components.stream()
                .filter(c -> components.stream().noneMatch(o -> o != c && c.isAssignableFrom(o)))
                .map(Class::getName).filter(n -> !declared.contains(n)).collect(Collectors.toList());
        // Prints the count and the undeclared names so a failure shows them directly.
        System.out.println(components.size() + " built components; undeclared: " + undeclared);
        assertEquals(List.of(), undeclared);
    }

    /**
     * Stores the reference as a side effect and returns the same intent so it chains inside the
     * EXTRAS lambda; the write happens each time that lambda runs.
     */
    private static Intent callCenterReference(Intent intent) {
        SharedPreferenceMethods.setToSharedPreference(ApplicationProvider.getApplicationContext(),
                "callcenter_referenceId", "CC_AGENT-IN42");
        return intent;
    }

    /**
     * getConstructor finds only public constructors and throws when no public no-argument one
     * exists, which gives false.
     */
    private static boolean hasNoArgConstructor(Class<?> c) {
        try {
            return Modifier.isPublic(c.getConstructor().getModifiers());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Follows getCause to the deepest throwable and stops on a self-cause to avoid looping, e.g. a
     * RuntimeException wrapping a NullPointerException yields the NullPointerException's text.
     */
    private static String rootCause(Throwable e) {
        while (e.getCause() != null && e.getCause() != e) e = e.getCause();
        return e.toString();
    }
}
