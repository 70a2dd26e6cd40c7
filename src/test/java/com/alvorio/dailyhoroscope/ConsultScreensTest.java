/*
 * Robolectric tests that walk the consultation screens one activity at a time against the
 * MakerServer that startServer creates before each test and stopServer stops after it. A test
 * clicks on one screen, takes the Intent that screen started through opened(), and launches the
 * next activity from that Intent, so each screen's output becomes the next one's input. UI work
 * goes through onMain, and asynchronous answers are awaited with waitFor and idle from
 * AppStartTest. The private helpers read names off RecyclerView cards (listed, card, texts) and
 * the entries of spinners (entries). The remote configuration is shared beyond one test, so
 * stopServer resets it.
 */
package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvorio.dailyhoroscope.databinding.FragmentConsultFilterBinding;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ConsultNowActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.AstrologerViewHolder;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ItemViewHolder;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentHolder;
import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerDetails;
import com.alvorio.dailyhoroscope.view.consultancy.activity.StartConsultation;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.moengage.pushbase.activities.PushTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.MakerServer;

/**
 * Consulting an astrologer: the home screen's consult tab lists the astrologers the server
 * serves, a card opens the astrologer's details, a service and language lead to the booking form,
 * and the filled form puts the consultation in the cart; the filter narrows the list; the older
 * consult screens, which the remote configuration can choose, book the same way; a push naming an
 * astrologer opens their details. Same form as AppStartTest.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ConsultScreensTest {
    /**
     * Made anew for each test by startServer; the tests check the request names it recorded
     * through received().
     */
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        // WorkManager is set up for the app before the fresh install and its server are made, as
        // CartJobTest does.
        CartJobTest.runWorkManagerForThisApp();
        server = AppStartTest.newInstallWithServer();
    }

    /**
     * Runs even when a test fails, so the consultancy_navigation setting of the older-screen test
     * cannot reach the next test.
     */
    @After
    public void stopServer() {
        // The remote configuration's values outlive the test's application.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{}"));
        AppStartTest.stopServer(server);
    }

    /**
     * Goes from tab list to card, details, booking form and cart; each step takes its Intent from
     * the previous screen with opened().
     */
    @Test
    public void anAstrologerFromTheConsultTabIsBookedIntoTheCart() {
        LauncherActivity home = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, null), server));
        // The list is read only after the tab at AppConstants.consultancyPos is selected; waitFor
        // then holds until the RecyclerView has laid out at least one row.
        onMain(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(AppConstants.consultancyPos).select());
        RecyclerView list = home.findViewById(R.id.consult_recycler);
        waitFor(() -> list.getChildCount() > 0);
        show(home);
        // The three active astrologers; the inactive one is not kept.
        assertEquals(List.of("Meera Iyer", "Arjun Rao", "Lakshmi Nair"), listed(list));
        assertTrue(server.received().contains("ASTROLOGER_DETAILS_COPY"));

        // Position 0 is scrolled into view and its holder awaited, so card() can find the row
        // among the laid-out children, which it matches by text rather than by position.
        onMain(() -> list.scrollToPosition(0));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        onMain(() -> card(list, "Meera Iyer").performClick());
        AstrologerDetailsActivity details = launch(AstrologerDetailsActivity.class,
                opened(home, AstrologerDetailsActivity.class));
        idle(500);
        List<String> detailTexts = show(details);
        assertTrue(detailTexts.contains("Phone consultation (30 minutes)"));
        // Without a service the booking does not go on.
        onMain(() -> details.findViewById(R.id.btnpayment).performClick());
        // peekNextStartedActivity does not consume the queue, so null here shows the payment click
        // started nothing, and the later opened() still finds only the form's intent.
        assertNull(shadowOf(details).peekNextStartedActivity());
        RecyclerView services = details.findViewById(R.id.recycler_view);
        // Adapter position 1 is the second service, ticked through its holder's checkbox; the cart
        // later names the 60-minute service, not the 30-minute one asserted above.
        onMain(() -> ((ItemViewHolder) services.findViewHolderForAdapterPosition(1)).binding.chkService.performClick());
        // Spinner position 2 must read Malayalam, which the texts checked two steps later confirm.
        onMain(() -> ((Spinner) details.findViewById(R.id.language_spinner)).setSelection(2));
        idle(300);
        List<String> chosen = show(details);
        assertTrue(chosen.containsAll(List.of("Please select a service", "Malayalam", "The astrologer will call you")));
        onMain(() -> details.findViewById(R.id.btnpayment).performClick());

        ConsultNowActivity form = launch(ConsultNowActivity.class, opened(details, ConsultNowActivity.class));
        idle(500);
        List<String> formTexts = show(form);
        assertTrue(formTexts.contains("Meera Iyer"));
        onMain(() -> {
            form.binding.txtName.setText("Engineer");
            form.binding.txtPhone.setText("9876543210");
            form.binding.txtQues.setText("When is a good time to change jobs?");
            form.binding.txtPlace.setText("Koch");
        });
        // Typing part of a place fills getPlaces() asynchronously; the first suggestion is then
        // chosen by calling the field's item click listener directly with position 0, since no
        // dropdown row is clicked.
        waitFor(() -> !form.getPlaces().isEmpty());
        onMain(() -> form.binding.txtPlace.getOnItemClickListener().onItemClick(null, null, 0, 0));
        show(form);
        onMain(() -> form.binding.llBtnPayment.performClick());
        // A signed-up user is anonymous: the app asks to link Google first (as CartJobTest).
        AppStartTest.linkGoogleWhenAsked(form);
        // The form starts the cart only after the Google link finishes, so opened() is called once
        // something has been started.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent toCart = opened(form, ProductCartActivity.class);
        ProductCartActivity cart = launch(ProductCartActivity.class, toCart);
        waitFor(() -> !cart.getCartList().isEmpty());
        show(cart);
        // The cart's first item is checked by name; the total is matched only by its ending, so
        // the currency symbol in front of 1999 is not tested.
        assertEquals("Phone consultation (60 minutes)", cart.getCartList().get(0).getProductName());
        assertTrue(cart.binding.txtTotal.getText().toString().endsWith("1999"));
    }

    /**
     * The push arrives before the consult list was ever shown, so the details screen must load the
     * astrologer from the id in deepLinkData alone.
     */
    @Test
    public void aPushForAnAstrologerOpensTheirDetails() throws Exception {
        LoginActivity signUp = launch(LoginActivity.class, null);
        AppStartTest.signUp(signUp, server);
        // Right after sign-up, before the astrologers were ever listed, a MoEngage push of category
        // 10 that names Arjun Rao comes.
        AccountScreensTest.receivePush(Map.of("push_from", "moengage", "gcm_title", "Ask Arjun", "gcm_alert", "KP answers in writing",
                "category_id", "10", "deepLinkData", "{\"deepLinkAstrologerId\":\"102\"}"));
        Application app = ApplicationProvider.getApplicationContext();
        // The notification is picked from the NotificationManager shadow by its title extra; get()
        // fails the test if the push produced none.
        Notification push = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> "Ask Arjun".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // Sending the content PendingIntent starts PushTracker, which the test then finds among
        // the activities started from the sign-up screen; PushTracker in turn starts the details
        // screen.
        push.contentIntent.send();
        PushTracker tap = launch(PushTracker.class, opened(signUp, PushTracker.class));
        AstrologerDetailsActivity details = launch(AstrologerDetailsActivity.class, opened(tap, AstrologerDetailsActivity.class));
        // The details load asynchronously, so the test waits for the service text before asserting
        // on the screen.
        waitFor(() -> AppStartTest.texts(details.getWindow().getDecorView()).contains("Written answer to one question"));
        assertTrue(show(details).containsAll(List.of("Arjun Rao", "Written answer to one question")));
        assertTrue(server.received().contains("ASTROLOGER_DETAILS_COPY"));
    }

    /**
     * Checks that an empty Apply only shows a message, that one language narrows the list, and
     * that Reset restores every entry and the spinner.
     */
    @Test
    public void theConsultFilterListsTheAstrologersOfALanguage() {
        LauncherActivity home = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, null), server));
        onMain(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(AppConstants.consultancyPos).select());
        // FragmentHolder.fragment is read right after the tab is selected, so it must then hold
        // the consult fragment; both bindings come from it rather than from view lookups.
        ConsultFragment consult = FragmentHolder.fragment;
        RecyclerView list = consult.getBinding().consultRecycler;
        FragmentConsultFilterBinding filter = consult.getFilterBinding();
        // The spinners take the languages, specializations and areas of the server's answer.
        waitFor(() -> filter.languageSpinner.getCount() > 1 && filter.specializationSpinner.getCount() > 1);
        assertTrue(entries(filter.languageSpinner).containsAll(List.of("English", "Hindi", "Malayalam", "Tamil", "Telugu")));
        View filterButton = home.findViewById(R.id.fab_filter);
        assertEquals(View.VISIBLE, filterButton.getVisibility());
        onMain(filterButton::performClick);
        assertEquals(View.VISIBLE, consult.getBinding().layoutFilter.getVisibility());
        show(home);

        // Apply without a choice only asks for one.
        onMain(filter.btnApply::performClick);
        // The no-filter message is read from the whole screen's texts after a short idle, not from
        // the filter binding.
        idle(300);
        assertTrue(show(home).contains(home.getString(R.string.txt_no_filters)));
        onMain(() -> filter.languageSpinner.setSelection(entries(filter.languageSpinner).indexOf("Tamil")));
        onMain(filter.btnApply::performClick);
        // Waiting on the adapter's item count rather than on child views keeps rows of the
        // unfiltered list from being read.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, consult.getBinding().layoutFilter.getVisibility());
        show(home);
        assertEquals(List.of("Meera Iyer"), listed(list));

        // Reset brings every astrologer back.
        onMain(filterButton::performClick);
        // Reset is reached by opening the filter again; it must bring the count back to 3 and the
        // language spinner to position 0.
        onMain(filter.btnReset::performClick);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Meera Iyer", "Arjun Rao", "Lakshmi Nair"), listed(list));
        assertEquals(0, filter.languageSpinner.getSelectedItemPosition());
    }

    @Test
    public void theOlderConsultListBooksThroughTheStartConsultationForm() {
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        // The maker's remote configuration picks the older consult screens.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{\"consultancy_navigation\":1}"));
        LauncherActivity home = launch(LauncherActivity.class, toHome);
        // The page loads the astrologers while it is off screen; the user comes to it later.
        waitFor(() -> server.received().contains("ASTROLOGER_DETAILS"));
        // After the request is seen, the extra idle lets its answer be applied before the tab is
        // shown.
        idle(1000);
        onMain(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(AppConstants.consultancyPos).select());
        RecyclerView grid = home.findViewById(R.id.recycler_gridView_consultancy);
        // The older grid may have no adapter until the answer arrives, so both the adapter and a
        // laid-out row are awaited.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        show(home);
        assertEquals(List.of("Meera Iyer", "Arjun Rao", "Lakshmi Nair"),
                listed(grid, holder -> holder.itemView.findViewById(R.id.txt_astrologer_name)));
        assertTrue(server.received().contains("ASTROLOGER_DETAILS"));

        // Its filter is a sheet that the same filter button opens.
        onMain(home.findViewById(R.id.fab_filter)::performClick);
        // The filter sheet is a Dialog, taken as the latest one ShadowDialog recorded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Spinner languages = sheet.findViewById(R.id.spnr_language);
        onMain(() -> languages.setSelection(entries(languages).indexOf("Hindi")));
        onMain(sheet.findViewById(R.id.btn_filter)::performClick);
        // Hindi leaves two astrologers; the order of the remaining names is asserted next.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Arjun Rao", "Lakshmi Nair"),
                listed(grid, holder -> holder.itemView.findViewById(R.id.txt_astrologer_name)));

        onMain(() -> grid.scrollToPosition(0));
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // After filtering, grid position 0 is the first Hindi astrologer, so clicking its card
        // view opens that astrologer's details.
        onMain(() -> grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewAstrologer).performClick());
        AstrologerDetails details = launch(AstrologerDetails.class, opened(home, AstrologerDetails.class));
        idle(300);
        assertTrue(show(details).containsAll(List.of("Arjun Rao", "Written answer to one question")));
        RecyclerView services = details.findViewById(R.id.recyclerViewService);
        // The first service row and language position 1 are chosen; the cart later names that
        // first service.
        onMain(() -> services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.serviceLayout).performClick());
        onMain(() -> ((Spinner) details.findViewById(R.id.spinnerLanguageList)).setSelection(1));
        onMain(() -> details.findViewById(R.id.btn_payment).performClick());

        StartConsultation form = launch(StartConsultation.class, opened(details, StartConsultation.class));
        show(form);
        // The city comes from the place search screen.
        onMain(() -> form.findViewById(R.id.txt_city).performClick());
        // The place screen finishes with result code 4, and the form then shows a longer city name
        // than the typed text, so the city comes from the picked place.
        SolarPlacesActivity placeSearch = AppStartTest.pickPlace(form, opened(form, SolarPlacesActivity.class), "Koch");
        assertEquals(4, shadowOf(placeSearch).getResultCode());
        onMain(() -> {
            ((TextView) form.findViewById(R.id.txt_occupation)).setText("Teacher");
            ((TextView) form.findViewById(R.id.txt_mobile_number)).setText("9876543210");
            ((TextView) form.findViewById(R.id.txt_description)).setText("Will I move abroad this year?");
        });
        assertTrue(show(form).containsAll(List.of("Arjun Rao", "Kochi", "Teacher")));
        // The anonymous user links Google first, then books.
        onMain(() -> form.findViewById(R.id.btn_consult_payment).performClick());
        AppStartTest.linkGoogleWhenAsked(form);
        // The first payment click only led to the Google link; a second click is needed to start
        // the booking.
        onMain(() -> form.findViewById(R.id.btn_consult_payment).performClick());

        ProductCartActivity cart = launch(ProductCartActivity.class, opened(form, ProductCartActivity.class));
        waitFor(() -> !cart.getCartList().isEmpty());
        show(cart);
        assertEquals("Written answer to one question", cart.getCartList().get(0).getProductName());
        // As in the first test, the price is checked by its ending only, here 499.
        assertTrue(cart.binding.txtTotal.getText().toString().endsWith("499"));
    }

    /**
     * Reads each adapter item through getItemAtPosition and String.valueOf, so the indexes match
     * setSelection when a test passes indexOf of a name.
     */
    private static List<String> entries(Spinner spinner) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) entries.add(String.valueOf(spinner.getItemAtPosition(i)));
        return entries;
    }

    /** The names on the list's cards, scrolling down through it as a user would. */
    private static List<String> listed(RecyclerView list) {
        // The cast fits only the newer list's AstrologerViewHolder; the older grid passes its own
        // lookup by view id.
        return listed(list, holder -> ((AstrologerViewHolder) holder).binding.name_text);
    }

    /**
     * getItemCount is read again on each pass, so the loop follows the adapter's size at that
     * moment.
     */
    private static List<String> listed(RecyclerView list, Function<RecyclerView.ViewHolder, TextView> name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            onMain(() -> list.scrollToPosition(position));
            // Looked up and read in one step (a later answer may lay the list out again in between),
            // once the card is bound.
            waitFor(() -> {
                // Each check reads the holder on the main thread and adds a name only when the
                // card is bound and shows non-empty text, then succeeds once the list grew. Each
                // position therefore adds at most one name, and an unbound card makes the wait
                // check again.
                int before = names.size();
                onMain(() -> {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                    String text = holder == null ? "" : name.apply(holder).getText().toString();
                    if (!text.isEmpty()) names.add(text);
                });
                return names.size() > before;
            });
        }
        return names;
    }

    /** The card of the astrologer with this name in the list. */
    private static View card(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            texts(card, texts);
            if (texts.contains(name)) return card; // the card is the row itself
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Depth-first and in child order; Button and other TextView subclasses are collected too.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The intent of the screen the activity opened (other screens it opened meanwhile are skipped). */
    private static Intent opened(Activity activity, Class<? extends Activity> screen) {
        List<Intent> found = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found.add(intent);
                }
            }
            return !found.isEmpty();
        });
        // Fails with the screen's simple name if waitFor gave up before any matching intent
        // appeared.
        assertFalse(screen.getSimpleName() + " was not opened", found.isEmpty());
        return found.get(0);
    }
}
