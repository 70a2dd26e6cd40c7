/*
 * Robolectric tests that sign up a new user and then drive the home screen and the screens it
 * opens, against a local test server. Before each test a fresh install and its server are created,
 * the user signs up through the login screen, and the home screen is launched from the intent
 * sign-up returns. Each test clicks views on the main thread through onMain, waits with waitFor
 * for loads that finish later, then finds the intent the current screen started (opened) and
 * launches that screen in turn. Assertions check the texts on screen and the requests the server
 * recorded. The private helpers share the home field, so they are meant for use after setup has
 * run.
 */
package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.texts;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.blog.BlogDetailsPage;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChooseCompatibilityProfileActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityWebView;
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment;
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.InAppBilling;
import com.alvorio.dailyhoroscope.view.prediction.activity.MatchingActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.Player;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologyFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CelebrityBlogFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YoutubeFragment;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.MakerServer;

/**
 * The home screen's jobs after sign-up: today's prediction cards, the blog list and a post, the
 * matching page that a link of the in-depth horoscope opens, a marriage compatibility check
 * from the ring of shortcut buttons, and the daily-prediction plans. Runs as AppStartTest does (its
 * helpers), through the server stand-in.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Created fresh for each test in setup; tests read received() and lastRequest(...) to check
     * which requests the app sent and with what values.
     */
    private MakerServer server;
    /**
     * The home screen opened from the sign-up result; tab() and addProfile read it, so both rely
     * on setup having run.
     */
    private LauncherActivity home;

    @Before
    public void signUpAndOpenHome() throws Exception {
        // The server must exist before sign-up, because signUp is handed it and returns the intent
        // that opens the home screen.
        server = AppStartTest.newInstallWithServer();
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        home = launch(LauncherActivity.class, toHome);
    }

    @After
    public void stopServer() {
        // Clears purchases added with addPurchaseForTest, so a plan owned in one test is not
        // already owned in the next; the server is then stopped.
        BillingClient.clearPurchasesForTest();
        AppStartTest.stopServer(server);
    }

    @Test
    public void todaysCardsShowTheDaysPredictions() throws Exception {
        // Without this wait, show would read the cards while they still hold their placeholder
        // text.
        waitForCards(home);
        List<String> texts = show(home);
        // Each card shows one of the stand-in's texts of its kind.
        for (String card : List.of("sookshma_predictions", "sun_sign_prediction", "moon_sign_prediction", "numerology", "diary")) {
            List<String> ofCard = predictions(card);
            // A shown text passes if it contains any of this kind's lines, so a card may surround
            // the text with other words; the kind's name is the failure message.
            assertTrue(card, texts.stream().anyMatch(shown -> ofCard.stream().anyMatch(shown::contains)));
        }
        assertFalse(texts.contains(home.getString(R.string.no_data)));
        // Confirms the cards came from a daily-predictions request to the server and not only from
        // stored data.
        assertTrue(server.received().contains("DAILY_PREDICTIONS"));
    }

    @Test
    public void aSecondOpenOfTheDayShowsTheCardsAgainWithTheDasaLine() {
        waitForCards(home);
        // It is her fifth open, the remote config's ask_rating_interval: the cards ask for a rating.
        SharedPreferenceMethods.setIntToSharedPreference(home, "app_open_count", 5);
        // Asha opens the app again the same day (the splash opens the home screen, AppStartTest): the
        // cards come from what the first open stored.
        LauncherActivity again = launch(LauncherActivity.class, null);
        // A null intent, as the splash screen would pass on a later open.
        waitForCards(again);
        List<String> texts = show(again);
        assertFalse(texts.contains(again.getString(R.string.no_data)));
        // Her Moon was in Ardra at birth (Rahu's, 18 years): then come Jupiter's 16 years and Saturn's 19.
        assertTrue(texts.contains("You are going through Saturn dasa till March 25, 2042"));
        String ask = again.getString(R.string.ask_for_rating);
        // Every dialog shown so far is searched, so the test passes even if other dialogs appeared
        // on this open.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains(ask)));
    }

    @Test
    public void aNewLanguageOrDefaultProfileFetchesTheDayAgain() throws Exception {
        waitForCards(home);
        // The profile is stored before the profile list below is opened, so that list has a second
        // row to select.
        addProfile("Meera", "Female", "03-02-1988", "22:40:00");
        // Hindi: a language whose screens CartRowsTest does not open (the app's LocaleManager updates
        // shared resources in place, and a later test choosing the same language got stale ones).
        LauncherActivity inHindi = launch(LauncherActivity.class, CartRowsTest.chooseLanguage("Hindi"));
        // The Hindi home screen refetches the day; the wait ends once the last daily-predictions
        // request carries lang HIN.
        waitFor(() -> "HIN".equals(server.lastRequest("DAILY_PREDICTIONS").get("lang")));
        // Repeats the waited condition so a mismatch is reported with both values.
        assertEquals("HIN", server.lastRequest("DAILY_PREDICTIONS").get("lang"));

        // The drawer's profile list: Meera becomes the default profile.
        UserListAll profiles = launch(UserListAll.class, null);
        // Row 1 is the second row of the profile list, and its select button makes that profile
        // the default.
        View select = row(UserListAll.cardList, 1).findViewById(R.id.btnsel);
        onMain(select::performClick);
        // Selecting a profile starts the home screen, which is launched from the intent the
        // profile list started.
        LauncherActivity asMeera = launch(LauncherActivity.class, opened(profiles, LauncherActivity.class));
        // Waits on the sun sign text because the new profile's cards arrive only after a fresh
        // request.
        waitFor(() -> texts(asMeera.getWindow().getDecorView()).contains("Aquarius"));
        assertTrue(server.lastRequest("DAILY_PREDICTIONS").get("userProfile").contains("Meera"));
        // Her sun sign card, where Asha's showed Pisces.
        assertTrue(show(asMeera).contains("Aquarius"));
        // The home screen opened earlier still shows the first profile's sign; each launched home
        // screen keeps the cards it loaded.
        assertTrue(show(inHindi).contains("Pisces"));
    }

    @Test
    public void unlockingALockedCardOpensTheSubscriptions() {
        // Asha has linked her Google account (an anonymous user is asked to link first).
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        waitForCards(home);
        // Tomorrow's sun sign is locked until she subscribes.
        onMain(() -> home.findViewById(R.id.nextsunsigntv).performClick());
        View unlock = home.findViewById(R.id.sunsignblurbtn);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        onMain(unlock::performClick);
        // Passes once opened finds the subscriptions screen among the intents the home screen
        // started; launch and show then check it can open.
        show(launch(SubscriptionList.class, opened(home, SubscriptionList.class)));
    }

    @Test
    public void thePanchangaFollowsAPickedPlace() {
        waitForCards(home);
        View muhurthas = home.findViewById(R.id.muhurtharecyclerview);
        // Captured before the place is changed, to compare against the times after the change.
        List<String> inKochi = texts(muhurthas);
        onMain(() -> home.findViewById(R.id.locationtv).performClick());
        // Types a partial query into the place search started from the location label and takes
        // the resulting place.
        AppStartTest.pickPlace(home, opened(home, SolarPlacesActivity.class), "Londo");
        TextView place = home.findViewById(R.id.locationtv);
        // Both conditions are needed: the label can update before the new muhurtha times have been
        // fetched and drawn.
        waitFor(() -> place.getText().toString().startsWith("London") && !texts(muhurthas).equals(inKochi));
        show(home);
        System.out.println("== muhurthas in Kochi: " + inKochi + "; in London: " + texts(muhurthas));
        // The app sent the picked place with the profile, and the times are London's.
        assertTrue(server.lastRequest("PANCHANGA_MUHURTHA").get("userProfile").contains("\"current_place\":\"London"));
        assertEquals("London,England,United Kingdom", place.getText().toString());
        assertFalse(texts(muhurthas).equals(inKochi));
    }

    @Test
    public void theBlogListsPostsAndOpensOne() {
        // Tab positions come from AppConstants and index the children of the home tab strip.
        onMain(() -> tab(AppConstants.blogPos).performClick());
        // The fragment keeps its last instance statically: an earlier test's home screen may have made one.
        waitFor(() -> AstrologyFragment.getInstance() != null && AstrologyFragment.getInstance().getActivity() == home
                && AstrologyFragment.getInstance().adapter != null);
        AstrologyFragment blog = AstrologyFragment.getInstance();
        // row waits until the list has laid out its first post before the texts are read.
        View firstPost = row(blog.recyclerView, 0);
        List<String> texts = show(home);
        // The astrology blog's posts, newest first.
        String title = "Ten poruthams of marriage compatibility";
        assertTrue(texts.contains(title));
        // The count of the astrology blog's posts that the server returns.
        assertEquals(3, blog.adapter.getItemCount());

        onMain(() -> firstPost.findViewById(R.id.cardblog).performClick());
        BlogDetailsPage post = launch(BlogDetailsPage.class, opened(home, BlogDetailsPage.class));
        assertTrue(show(post).contains(title));
        // The post's body is loaded as HTML data with a base URL rather than from a URL, so the
        // data string holds the text.
        String page = shadowOf(post.getDetailsWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("(nakshatras) of the boy and the girl"));
        // The text after the second "Horoscope and birth chart" stays too.
        assertTrue(page, page.contains("of the girl come next"));
    }

    @Test
    public void theCelebrityTabListsCelebrityPostsAndOpensOne() {
        onMain(() -> tab(AppConstants.blogPos).performClick());
        // The blog's inner tab layout exists only after the blog tab has been shown.
        waitFor(() -> home.findViewById(R.id.tabs_blog) != null);
        // Inner tab 1 is the celebrity tab.
        onMain(() -> ((TabLayout) home.findViewById(R.id.tabs_blog)).getTabAt(1).view.performClick());
        waitFor(() -> CelebrityBlogFragment.getInstance() != null && CelebrityBlogFragment.getInstance().getActivity() == home
                && CelebrityBlogFragment.getInstance().adapter != null);
        CelebrityBlogFragment celebrity = CelebrityBlogFragment.getInstance();
        View firstPost = row(celebrity.recyclerView, 0);
        List<String> texts = show(home);
        // The celebrity blog's posts, newest first, and none of the astrology blog's.
        String title = "A singer's chart: Venus in the fifth house";
        assertTrue(texts.contains(title));
        assertEquals(2, celebrity.adapter.getItemCount());
        // The celebrity posts come from their own posts path on the server, separate from the
        // astrology blog's.
        assertTrue(server.received().contains("/celebrity-horoscopes/wp-json/wp/v2/posts"));

        onMain(() -> firstPost.findViewById(R.id.cardblog).performClick());
        BlogDetailsPage post = launch(BlogDetailsPage.class, opened(home, BlogDetailsPage.class));
        assertTrue(show(post).contains(title));
        String page = shadowOf(post.getDetailsWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("a gift for music and the stage"));
    }

    @Test
    public void theVideosTabListsTheChannelsVideosAndPlaysOne() {
        onMain(() -> tab(AppConstants.videosPos).performClick());
        waitFor(() -> YoutubeFragment.getInstance() != null && YoutubeFragment.getInstance().getActivity() == home
                && YoutubeFragment.getInstance().adapter != null);
        View newest = row(YoutubeFragment.getInstance().recyclerView, 0);
        // The first three texts of a video row are its title, date and description, in that order.
        List<String> texts = AppStartTest.texts(newest);
        System.out.println("== newest video: " + texts);
        assertEquals(List.of("Marriage matching in ten poruthams", "Dec-08,2026",
                "The birth stars of a couple compared, one porutham at a time."), texts.subList(0, 3));
        assertEquals(3, YoutubeFragment.getInstance().adapter.getItemCount());
        assertTrue(server.received().contains("videos"));

        onMain(() -> newest.findViewById(R.id.cardyoutube).performClick());
        Intent toPlayer = opened(home, Player.class);
        // The player is told which video to play through the videoid extra.
        assertEquals("vPorutham03", toPlayer.getStringExtra("videoid"));
        assertTrue(show(launch(Player.class, toPlayer)).contains("Marriage matching in ten poruthams"));
    }

    @Test
    public void aBannerOfTheInDepthCategoryOpensTheInDepthTab() {
        // The banner config is set as a remote config default before the blog tab opens, so the
        // blog screen reads it when drawing the banner.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{\"blogBanner\":{\"sku\":\"LI\","
                + "\"imageUrl\":\"https://apps.example/banner.png\",\"offer_url\":\"https://apps.example/offer?category_id=17\"}}"));
        onMain(() -> tab(AppConstants.blogPos).performClick());
        waitFor(() -> home.findViewById(R.id.bannerimgblog) != null);
        // Confirms the blog tab is current before the click, so the switch that follows is caused
        // by the banner.
        assertEquals(AppConstants.blogPos, home.binding.viewPager.getCurrentItem());
        onMain(() -> home.findViewById(R.id.bannerimgblog).performClick());
        waitFor(() -> home.binding.viewPager.getCurrentItem() == AppConstants.inDepthPos);
        assertEquals(AppConstants.inDepthPos, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void aLinkOfTheInDepthHoroscopeOpensTheMatchingPage() {
        onMain(() -> tab(AppConstants.inDepthPos).performClick());
        // The fragment's static instance may belong to an earlier test's home screen, so the wait
        // also checks its activity and that its web view exists.
        waitFor(() -> HoroscopeFragment.instance != null && HoroscopeFragment.instance.getActivity() == home
                && HoroscopeFragment.instance.webView != null);
        // The maker's in-depth page opens its links through the app's "Android" script bridge.
        HoroscopeFragment.JavascriptBridge bridge = (HoroscopeFragment.JavascriptBridge)
                shadowOf(HoroscopeFragment.instance.webView).getJavascriptInterface("Android");
        String link = "https://apps.example/horoscope/matching.php?lang=ENG";
        // Runs on the main thread, where the page's link would reach the app.
        onMain(() -> bridge.openURL(link));
        MatchingActivity matching = launch(MatchingActivity.class, opened(home, MatchingActivity.class));
        show(matching);
        // The matching screen stays open and loads the exact link it was given.
        assertFalse(matching.isFinishing());
        assertEquals(link, shadowOf(matching.webView).getLastLoadedUrl());
    }

    @Test
    public void theCompatibilityShortcutMatchesTheUserWithAPartner() throws Exception {
        // Asha has linked her Google account (the screen asks that first) and keeps Ravi's profile.
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        addProfile("Ravi", "Male", "21-07-1988", "06:15:00");

        // The floating button opens the ring of shortcut buttons; index 4 of home.buttons is the
        // compatibility shortcut.
        onMain(() -> home.findViewById(R.id.bottomfab).performClick());
        onMain(() -> home.buttons[4].performClick());
        ChooseCompatibilityProfileActivity choose = launch(ChooseCompatibilityProfileActivity.class,
                opened(home, ChooseCompatibilityProfileActivity.class));
        // Two profiles: the signed-up user and the one added above.
        waitFor(() -> choose.getProfiles().size() == 2);
        assertTrue(show(choose).contains("Asha"));

        // The boy's profile picker opens a dialog listing the stored profiles other than the one
        // already chosen.
        onMain(() -> choose.boyBinding.profileSelect.performClick());
        assertNotNull(choose.profileDialog);
        // Row 0 of the dialog's list is the added partner profile.
        View ravi = row(choose.profileDialog.findViewById(R.id.recycler_profile), 0);
        onMain(ravi::performClick);
        assertTrue(show(choose).contains("Ravi"));
        onMain(() -> choose.binding.checkButton.performClick());
        CompatibilityWebView result = launch(CompatibilityWebView.class, opened(choose, CompatibilityWebView.class));
        show(result);
        // The result page is loaded as Base64-encoded data, so it is decoded as UTF-8 before
        // checking its text.
        String page = new String(Base64.decode(shadowOf(result.webView).getLastLoadData().data, Base64.DEFAULT),
                StandardCharsets.UTF_8);
        System.out.println("== result page: " + page);
        assertTrue(page, page.contains("Ravi and Asha") && page.contains("poruthams match"));
        System.out.println("Server saw: " + server.received());
        // The result was computed through a porutham request to the server.
        assertTrue(server.received().contains("PORUTHAM"));
    }

    @Test
    public void theCouplesReportPageGetsItsPriceAndBuysIntoTheCart() throws Exception {
        // Asha has linked her Google account (the tab asks that first) and keeps Ravi's profile.
        CartJobTest.runWorkManagerForThisApp();
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        addProfile("Ravi", "Male", "21-07-1988", "06:15:00");

        onMain(() -> tab(AppConstants.coupleReportPos).performClick());
        // The couples tab's content is inflated only after the tab is shown.
        waitFor(() -> home.findViewById(R.id.tap_to_parner) != null);
        onMain(() -> home.findViewById(R.id.tap_to_parner).performClick());
        // Tapping the partner field shows a dialog with the stored profiles; the wait ends once it
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView partners = ShadowDialog.getLatestDialog().findViewById(R.id.profileList);
        // Position 0 of the dialog's list is the partner; no view is passed, only the position.
        onMain(() -> partners.performItemClick(null, 0, 0));
        assertTrue(show(home).contains("Ravi"));
        onMain(() -> home.findViewById(R.id.btngetcouplehoro).performClick());
        CouplesReportActivity couples = launch(CouplesReportActivity.class, opened(home, CouplesReportActivity.class));
        show(couples);

        // The page asks the price through its "Android" bridge, from the page's own thread.
        CouplesReportActivity.JavaScriptBridge bridge = (CouplesReportActivity.JavaScriptBridge)
                shadowOf(CouplesReportActivity.webView).getJavascriptInterface("Android");
        bridge.getPriceDetails("CU");
        // The price comes back to the page as a javascript: URL loaded into the web view, which
        // happens after the server's price answer.
        waitFor(() -> shadowOf(CouplesReportActivity.webView).getLastLoadedUrl().startsWith("javascript:"));
        String toPage = shadowOf(CouplesReportActivity.webView).getLastLoadedUrl();
        System.out.println("== to the page: " + toPage);
        // The call must name the CU product and carry the final price the server returned.
        assertTrue(toPage, toPage.startsWith("javascript:nextItemPurchaseListener({\"sku\":\"CU\"")
                && toPage.contains("\"FINAL_PRICE\":\"799\""));

        // Buy: the couples report goes into the cart, which opens.
        bridge.continueToPayment("CU", "false");
        // Paying for the report starts the cart screen from the couples page.
        ProductCartActivity cart = launch(ProductCartActivity.class, opened(couples, ProductCartActivity.class));
        // The cart list fills after the screen opens, so it is awaited before its first item is
        // read.
        waitFor(() -> !cart.getCartList().isEmpty());
        show(cart);
        assertEquals("CU", cart.getCartList().get(0).getProductSku());
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().contains("GET_PRODUCT_PRICE"));
    }

    @Test
    public void aSubscriptionUnlocksTomorrowsPredictionsOnlyOnceTheStoreOwnsIt() throws Exception {
        // Asha has linked her Google account (the store's checkout asks that first).
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        // A link to the six-month plan (category 31, action 6) opens the home screen and the plans.
        Intent link = new Intent(home, LauncherActivity.class).putExtra("category_id", "31").putExtra("deepLinkAction", "6");
        // The controller is kept so the test can pause and resume this home screen later; a list
        // carries it out of the lambda built on the main thread.
        List<ActivityController<LauncherActivity>> linked = new ArrayList<>();
        onMain(() -> linked.add(Robolectric.buildActivity(LauncherActivity.class, link).setup()));
        LauncherActivity linkedHome = linked.get(0).get();
        SubscriptionList plans = launch(SubscriptionList.class, opened(linkedHome, SubscriptionList.class));
        // The plan cards are the list two levels under the plans pager.
        RecyclerView cards = (RecyclerView) ((ViewGroup) plans.getViewPager().getChildAt(0)).getChildAt(0);
        // The deep link's plan is the pager's current item, so that row is the six-month card.
        View sixMonths = row(cards, plans.getViewPager().getCurrentItem());
        assertTrue(texts(sixMonths).contains(plans.getString(R.string.sixmonth)));

        // Subscribe now: the store's checkout is cancelled and tomorrow's moon sign stays locked.
        onMain(() -> sixMonths.findViewById(R.id.subscribenowbtn).performClick());
        InAppBilling checkout = launch(InAppBilling.class, opened(plans, InAppBilling.class));
        // With no purchase completed, the checkout screen finishes itself and shows the skipping
        // toast.
        waitFor(checkout::isFinishing);
        assertEquals("Skipping payment..", ShadowToast.getTextOfLatestToast());
        // A resume makes the home screen check again what the user owns.
        onMain(() -> linked.get(0).pause().resume());
        // Gives the resume's work time to finish before the lock is read.
        idle(1000);
        assertTrue(tomorrowsMoonSignLocked(linkedHome));

        // The store owns the plan (only this test's call adds it): the next resume unlocks the cards.
        Purchase plan = new Purchase(new JSONObject().put("orderId", "GPA.3345-0001").put("productId", "dailypredictions_6month")
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", "token-6month")
                .put("autoRenewing", true).put("acknowledged", false).toString());
        // Registers the purchase as a subscription the store reports as owned.
        BillingClient.addPurchaseForTest("subs", plan);
        onMain(() -> linked.get(0).pause().resume());
        waitFor(() -> plan.c.optBoolean("acknowledged"));
        assertFalse(tomorrowsMoonSignLocked(linkedHome));
        System.out.println("Server saw: " + server.received());
        // The cancelled checkout was reported to the server as a user cancel.
        assertTrue(server.received().contains("USER_CANCEL"));
    }

    /** Taps the moon sign card's Tomorrow: whether the card shows its lock. */
    private static boolean tomorrowsMoonSignLocked(LauncherActivity home) {
        // The lock is shown on tomorrow's view, so the card is switched to tomorrow before reading
        // it.
        onMain(() -> home.findViewById(R.id.nextmoonsigntv).performClick());
        show(home);
        return home.findViewById(R.id.moonsignblurlayout).getVisibility() == View.VISIBLE;
    }

    /** Waits for today's cards: they show their placeholder until the day's predictions are stored. */
    private static void waitForCards(LauncherActivity home) {
        // The moon sign view may not exist yet while the screen inflates, so null counts as not
        // ready.
        waitFor(() -> {
            TextView moonSign = home.findViewById(R.id.moonsigntextindetail);
            return moonSign != null && moonSign.getText().length() > 0;
        });
    }

    /** The home screen's tab at this position. */
    private View tab(int position) {
        // A TabLayout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        return strip.getChildAt(position);
    }

    /** The row at this position of the list, once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // A one-element array carries the holder out of the lambdas; the lookup runs on the main
        // thread, where the list lays out its rows.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            onMain(() -> holder[0] = list.findViewHolderForAdapterPosition(position));
            return holder[0] != null;
        });
        // Fails with the position when the wait ended without the row being laid out.
        assertNotNull("no row " + position, holder[0]);
        return holder[0].itemView;
    }

    /** The screen of this class that the activity opened (others it opened on the way are skipped). */
    private static Intent opened(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each getNextStartedActivity call removes an intent from the queue, so skipped
            // intents are gone; the loop stops at the first match, leaving later intents for the
            // next call.
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Intents without a component cannot match a screen class and are skipped.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not opened", found[0]);
        return found[0];
    }

    /** A second birth profile beside the signed-up user's, born in the same place. */
    private void addProfile(String name, String gender, String dob, String tob) throws Exception {
        UserVarients user = StaticMethods.getDefaultUser(home);
        // A Gson round trip makes a separate copy, so the setters below leave the default user's
        // object unchanged.
        UserVarients profile = new Gson().fromJson(new Gson().toJson(user), UserVarients.class);
        profile.setUserName(name);
        profile.setUserGender(gender);
        profile.setUserDob(dob);
        profile.setUserTob(tob);
        JSONObject place = new JSONObject(user.getUserPlaceJson());
        // The place JSON also holds the name, gender and birth time, so it is updated to match the
        // new profile.
        place.put("name", name).put("gender", gender).put("dob", dob).put("tob", tob);
        profile.setUserPlaceJson(place.toString());
        // addNewUser returns a positive value when the row is stored.
        assertTrue(DatabaseHandler.getInstance(home).addNewUser(profile) > 0);
    }

    /** The stand-in's texts of one kind (predictions.txt). */
    private static List<String> predictions(String kind) throws Exception {
        List<String> texts = new ArrayList<>();
        // Each line is a kind and a text separated by a tab; the path is read relative to the
        // working directory.
        for (String line : Files.readAllLines(Path.of("stubs/server/predictions.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith(kind + "\t")) texts.add(line.split("\t")[1]);
        }
        return texts;
    }
}
