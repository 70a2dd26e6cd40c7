package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.collect;
import static com.alvorio.dailyhoroscope.AppStartTest.find;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PdfViewActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SampleReportActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultDetailFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.HoroscopeFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ParentReportFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.PremiumReportsFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ReportBaseFragment;
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.MakerServer;

/**
 * The Reports tab of the home screen and the product screens it opens: the report lists the
 * server stand-in sells, a report's page, a combo's page, the life-time combo's page, and from a
 * product page its sample reports and the profile confirmation. Runs as AppStartTest does.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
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
    public void theReportsTabListsTheReportsTransitsAndCombosTheServerSells() {
        ParentReportFragment reports = openReportsTab();
        List<String> premium = texts(child(reports, PremiumReportsFragment.class));
        System.out.println("== premium reports: " + premium);
        assertTrue(premium.containsAll(List.of("Love Insight Report", "Career Prediction Report", "Wealth Report")));
        assertTrue(premium.contains("₹799")); // LI: 999 less 200

        List<String> transit = texts(child(reports, HoroscopeFragment.class));
        System.out.println("== transit reports: " + transit);
        assertTrue(transit.contains("Saturn Transit Report"));

        List<String> combos = texts(child(reports, ConsultDetailFragment.class));
        System.out.println("== money saver: " + combos);
        assertTrue(combos.containsAll(List.of("Love, Career and Wealth Pack", "Complete Life Time Reports")));
        // The tabs count what each list holds.
        assertEquals(3, ParentReportFragment.binding.tabLayout.getTabCount());
        assertEquals("Money savers (2)", ParentReportFragment.binding.tabLayout.getTabAt(2).getText().toString());

        // The banner above the lists offers the life-time combo at its price, on the combo page.
        PremiumReportsFragment list = child(reports, PremiumReportsFragment.class);
        assertEquals("₹1199", list.getPremiumBinding().finalPriceText.getText().toString()); // 1499 less 300
        LauncherActivity home = (LauncherActivity) reports.requireActivity();
        forgetOpened(home);
        onMain(() -> list.getPremiumBinding().btnknowmore.performClick());
        Intent toLifeTime = opened(home);
        assertEquals(ComboProductDetails.class.getName(), toLifeTime.getComponent().getClassName());
        showing(launch(ComboProductDetails.class, toLifeTime),
                "Love Insight Report, Career Prediction Report, Wealth Report, One Year Prediction");
        System.out.println("Server saw: " + server.received());
    }

    @Test
    public void aReportAComboAndTheLifeTimeComboOpenTheirProductPages() {
        ParentReportFragment reports = openReportsTab();
        LauncherActivity home = (LauncherActivity) reports.requireActivity();

        ProductDetails product = launch(ProductDetails.class, tap(home, child(reports, PremiumReportsFragment.class), "Love Insight Report"));
        List<String> productTexts = showing(product, "Love Insight Report");
        assertTrue(productTexts.contains("₹799"));

        ConsultDetailFragment moneySaver = child(reports, ConsultDetailFragment.class);
        Intent toCombo = tap(home, moneySaver, "Love, Career and Wealth Pack");
        assertEquals(ComboProductDetails.class.getName(), toCombo.getComponent().getClassName());
        ComboProductDetails combo = launch(ComboProductDetails.class, toCombo);
        List<String> comboTexts = showing(combo, "Love Insight Report, Career Prediction Report, Wealth Report");
        assertTrue(comboTexts.contains("₹1499")); // 2597 less 1098
        assertEquals("English", combo.profileMenuBinding.txtLanguageName.getText().toString());

        Intent toLifeTime = tap(home, moneySaver, "Complete Life Time Reports");
        assertEquals(CMLTProductDetails.class.getName(), toLifeTime.getComponent().getClassName());
        CMLTProductDetails lifeTime = launch(CMLTProductDetails.class, toLifeTime);
        List<String> lifeTimeTexts = showing(lifeTime, "Complete Life Time Reports");
        assertTrue(lifeTimeTexts.contains("₹1199")); // 1499 less 300

        // A report of the life-time combo opens on the report page as a part of the combo.
        onMain(() -> clickableAround(find(lifeTime.getWindow().getDecorView(), "Wealth Report")).performClick());
        Intent toPart = opened(lifeTime);
        assertEquals("CMLT", toPart.getStringExtra("parent_sku"));
        ProductDetails part = launch(ProductDetails.class, toPart);
        assertTrue(showing(part, "Wealth Report").contains("₹699"));
    }

    @Test
    public void aProductPageOpensItsSamplesAndTheProfileConfirmation() {
        ParentReportFragment reports = openReportsTab();
        LauncherActivity home = (LauncherActivity) reports.requireActivity();
        ProductDetails product = launch(ProductDetails.class, tap(home, child(reports, PremiumReportsFragment.class), "Love Insight Report"));
        showing(product, "Love Insight Report");

        // The samples open as a list of the report's languages, as Remote Config sets by default.
        Intent toSamples = click(product, R.id.btnviewsample);
        assertEquals(DownloadSampleActivity.class.getName(), toSamples.getComponent().getClassName());
        DownloadSampleActivity samples = launch(DownloadSampleActivity.class, toSamples);
        assertTrue(showing(samples, "TAM").containsAll(List.of("Sample report", "ENG", "HIN", "MAL")));

        // With the other setting the sample opens in the app's PDF viewer, in the report's language.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_sample_report_info", "0"));
        Intent toSample = click(product, R.id.btnviewsample);
        assertEquals(SampleReportActivity.class.getName(), toSample.getComponent().getClassName());
        assertEquals("ENG", toSample.getStringExtra("reportLanguage"));
        showing(launch(SampleReportActivity.class, toSample), "English");

        // A user who has linked a Google account confirms the profile the report is for.
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        Intent toConfirm = click(product, R.id.btnchangeprofile);
        assertEquals(ConfirmProfileActivity.class.getName(), toConfirm.getComponent().getClassName());
        ConfirmProfileActivity confirm = launch(ConfirmProfileActivity.class, toConfirm);
        showing(confirm, "Asha");
        assertEquals("LI", confirm.sku);
    }

    @Test
    public void aSampleLanguageDownloadsAndOpensInThePdfViewer() {
        ParentReportFragment reports = openReportsTab();
        LauncherActivity home = (LauncherActivity) reports.requireActivity();
        openSample(home, reports, "Wealth Report", "HIN");
        openSample(home, reports, "Career Prediction Report", "ENG");
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().containsAll(List.of("/samples/WL_HIN.pdf", "/samples/CP_ENG.pdf")));
    }

    /** From the report's page, View sample, then a tap on the language: its page in the PDF viewer. */
    private static void openSample(LauncherActivity home, ParentReportFragment reports, String report, String language) {
        ProductDetails product = launch(ProductDetails.class, tap(home, child(reports, PremiumReportsFragment.class), report));
        showing(product, report);
        DownloadSampleActivity samples = launch(DownloadSampleActivity.class, click(product, R.id.btnviewsample));
        showing(samples, language);
        onMain(() -> clickableAround(find(samples.getWindow().getDecorView(), language)).performClick());
        Intent toPdf = opened(samples);
        assertEquals(PdfViewActivity.class.getName(), toPdf.getComponent().getClassName());
        PdfViewActivity pdf = launch(PdfViewActivity.class, toPdf);
        showing(pdf, "Buy the full report");
        PDFViewPager pages = pdf.findViewById(R.id.pdf_view_pager);
        assertEquals(1, pages.getAdapter().getCount());
    }

    /** Signs Asha up, then taps the home screen's Reports tab once its lists have loaded. */
    private ParentReportFragment openReportsTab() {
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        LauncherActivity home = launch(LauncherActivity.class, toHome);
        AppStartTest.idle(500);
        onMain(() -> home.binding.tabs.getTabAt(AppConstants.reportsPos).view.performClick());
        List<ParentReportFragment> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ParentReportFragment) found.add((ParentReportFragment) fragment);
            }
            return !found.isEmpty() && ParentReportFragment.binding != null
                    && ParentReportFragment.binding.viewPager.getAdapter() != null;
        });
        assertEquals(AppConstants.reportsPos, home.binding.viewPager.getCurrentItem());
        ParentReportFragment reports = found.get(0);
        for (Class<? extends ReportBaseFragment> list : List.of(PremiumReportsFragment.class, HoroscopeFragment.class, ConsultDetailFragment.class)) {
            waitFor(() -> child(reports, list) != null && child(reports, list).getViewBinding() != null
                    && child(reports, list).getViewBinding().productList.getChildCount() > 0);
        }
        show(home);
        return reports;
    }

    /**
     * The screen's texts once it shows this one. The first drawing of a screen can take long on a
     * busy machine, so this waits up to half a minute.
     */
    private static List<String> showing(Activity screen, String text) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            List<String> texts = Collections.synchronizedList(new ArrayList<>());
            onMain(() -> collect(screen.getWindow().getDecorView(), texts));
            if (texts.contains(text) || System.currentTimeMillis() > end) {
                show(screen);
                assertTrue(screen.getLocalClassName() + " does not show " + text, texts.contains(text));
                return texts;
            }
            AppStartTest.idle(200);
        }
    }

    /** The list fragment of the reports screen's sub-tab of this type. */
    private static <T extends Fragment> T child(ParentReportFragment reports, Class<T> type) {
        for (Fragment fragment : reports.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The texts of a report list's cards. */
    private static List<String> texts(ReportBaseFragment list) {
        return AppStartTest.texts(list.getViewBinding().productList);
    }

    /** The view or the nearest of its parents that reacts to a tap. */
    private static View clickableAround(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Forgets the screens the home screen opened by itself (its first-open promotion). */
    private static void forgetOpened(LauncherActivity home) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Taps the card of a list that shows this name; the screen it opens. */
    private static Intent tap(LauncherActivity home, ReportBaseFragment list, String name) {
        RecyclerView cards = list.getViewBinding().productList;
        forgetOpened(home);
        onMain(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(cards.getChildAt(i), texts);
                if (texts.contains(name)) {
                    cards.getChildAt(i).performClick();
                    return;
                }
            }
        });
        return opened(home);
    }

    /** The screen this one opened (a tap may reach a busy main thread late). */
    private static Intent opened(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(screen.getLocalClassName() + " opened nothing", intent);
        return intent;
    }

    /** Clicks a view of the screen; the screen it opens. */
    private static Intent click(Activity screen, int id) {
        onMain(() -> screen.findViewById(id).performClick());
        return opened(screen);
    }
}
