/*
 * Drives the product screens' dialogs end to end under Robolectric against a MakerServer that each
 * test starts fresh and stops afterwards. Every test first reaches a product page through
 * fromTheReportsTab, which signs up, opens the home screen's Reports tab and taps the named card;
 * reportPage then waits for the page to show the report's name. The dialog the page opens is read
 * through ShadowDialog.getLatestDialog, and its rows are tapped with pick. Results are checked in
 * the dialog's own views, on the page, in the server's received request names, or in the intent a
 * tap starts.
 */
package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.collect;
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
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ParentReportFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ReportBaseFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.MakerServer;

/**
 * The dialogs of the product pages: writing a review, reading the reviews and opening one,
 * watching a customer's testimonial, choosing the report's language, and a combo's list of
 * reports. Each starts from sign-up and the Reports tab of the home screen, as ReportScreensTest
 * does, and runs as AppStartTest does (its helpers).
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ProductDialogsTest {
    /**
     * Set before each test and stopped after it, so no test sees another's requests or accounts.
     */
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
    public void aUserWritesAReviewThatThePageThenLists() {
        ProductDetails product = reportPage("Love Insight Report");
        // Only a user with a Google account writes reviews (an anonymous one is asked to link first).
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        // The link must come before the tap on the add-review view, since that tap checks whether
        // the current user is linked.
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        onMain(() -> product.findViewById(R.id.txtaddreview).performClick());
        // The latest dialog is the review form, because the tap above is the last thing that
        // opened one.
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(texts(review.getWindow().getDecorView()).contains("Submit"));

        // Too short a text is refused in the dialog; a text without stars asks for the stars.
        EditText text = review.findViewById(R.id.txtfeedback);
        onMain(() -> {
            text.setText("Ok");
            review.findViewById(R.id.btn_submit).performClick();
        });
        // getError returns a CharSequence, so String.valueOf turns it into text comparable with
        // the resource string; no error at all would read "null" and fail.
        assertEquals(product.getString(R.string.pls_add_your_feedback), String.valueOf(text.getError()));
        onMain(() -> {
            text.setText("The timing of marriage matched what our family astrologer said.");
            review.findViewById(R.id.btn_submit).performClick();
        });
        // With a long enough text but a rating of zero, submit keeps the dialog open.
        assertTrue(review.isShowing());
        onMain(() -> {
            ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
            review.findViewById(R.id.btn_submit).performClick();
        });
        // Five stars plus the long text let submit close the dialog, and the page then shows the
        // thank-you text.
        assertFalse(review.isShowing());
        showing(product, product.getString(R.string.thankyou_review));
        // The request is sent after the dialog closes, so the test polls the server's log rather
        // than checking it at once.
        waitFor(() -> server.received().contains("WRITE_REVIEW"));
        System.out.println("Server saw: " + server.received());

        // The page opened again lists the review first, and the rating counts its stars. (The
        // server stand-in answers a repeat of a request within 10 s as the first time: Volley's retries.)
        idle(10_000);
        // Reusing the first page's intent opens the same product, so the reviews are loaded again
        // from the server.
        ProductDetails again = launch(ProductDetails.class, product.getIntent());
        showing(again, "The timing of marriage matched what our family astrologer said.");
        // Row 0 holds the new review, so the server returns the latest review before the five
        // older ones.
        assertEquals(List.of("Asha", "The timing of marriage matched what our family astrologer said."),
                texts(reviews(again).getChildAt(0)));
        // The six ratings sum to 5+4+5+3+4+5 = 26, and 26 / 6 = 4.33, shown to one decimal as 4.3.
        assertEquals("4.3", again.getFooterBinding().txtRatingValue.getText().toString()); // 5, 4, 5, 3, 4 and 5
    }

    @Test
    public void aReviewOfTheListOpensInFull() {
        ProductDetails product = reportPage("Love Insight Report");
        RecyclerView reviews = reviews(product);
        // Before any new review, the server's list for this report holds five entries.
        assertEquals(5, reviews.getAdapter().getItemCount());
        List<String> first = texts(reviews.getChildAt(0));
        System.out.println("== first review: " + first);
        assertEquals(List.of("Divya", "The partner traits read like my husband, and the marriage timing was right."), first);

        onMain(() -> reviews.getChildAt(0).performClick());
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        // The opened review shows the same text as its row, but inside quotation marks.
        assertEquals(List.of("Divya", "\"The partner traits read like my husband, and the marriage timing was right.\""),
                texts(review.getWindow().getDecorView()));
        onMain(() -> review.findViewById(R.id.img_close).performClick());
        assertFalse(review.isShowing());
    }

    @Test
    public void aCustomersTestimonialPlaysInADialog() {
        ProductDetails product = reportPage("Love Insight Report");
        RecyclerView videos = product.getContentBinding().testmonialRecyclerView;
        // The testimonial list fills after the page itself, so the test waits for a first child
        // before checking that it is shown.
        waitFor(() -> videos.getChildCount() > 0);
        assertTrue(videos.isShown());
        onMain(() -> videos.getChildAt(0).performClick());
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        List<String> texts = texts(video.getWindow().getDecorView());
        System.out.println("== testimonial: " + texts);
        assertTrue(texts.contains("Divya on her Love Insight Report"));
        assertNotNull(video.findViewById(R.id.testimonial_video));
        onMain(() -> video.findViewById(R.id.img_close).performClick());
        assertFalse(video.isShowing());
    }

    @Test
    public void theReportsLanguageIsChosenFromItsLanguages() {
        ProductDetails product = reportPage("Love Insight Report");
        // The page starts in English before any choice is made.
        assertEquals("English", product.getPricingBinding().txtLanguageName.getText().toString());
        onMain(() -> product.findViewById(R.id.btnchangelanguage).performClick());
        Dialog languages = ShadowDialog.getLatestDialog();
        List<String> texts = texts(languages.getWindow().getDecorView());
        System.out.println("== languages: " + texts);
        // The dialog's texts are its heading string followed by the four languages, in exactly
        // this order.
        assertEquals(List.of(product.getString(R.string.select_filter_language), "English", "Hindi", "Malayalam", "Tamil"), texts);

        pick(languages, "Malayalam");
        assertFalse(languages.isShowing());
        // Picking a row closes the dialog and writes the chosen name into the pricing section.
        assertEquals("Malayalam", product.getPricingBinding().txtLanguageName.getText().toString());
    }

    @Test
    public void aCombosReportsAreListedAndOpenTheirPages() {
        ComboProductDetails combo = launch(ComboProductDetails.class, fromTheReportsTab("Love, Career and Wealth Pack"));
        showing(combo, "Love, Career and Wealth Pack");
        // On a combo page this button opens a dialog that lists the combo's reports, not a sample.
        onMain(() -> combo.findViewById(R.id.btnviewsample).performClick());
        Dialog list = ShadowDialog.getLatestDialog();
        List<String> texts = texts(list.getWindow().getDecorView());
        System.out.println("== combo list: " + texts);
        assertEquals(List.of("Love Insight Report", "Career Prediction Report", "Wealth Report"), texts);

        pick(list, "Wealth Report");
        // The tap on a row reaches the combo page late, so the test waits until a started activity
        // is queued.
        waitFor(() -> shadowOf(combo).peekNextStartedActivity() != null);
        Intent toPart = shadowOf(combo).getNextStartedActivity();
        assertEquals(ComboProductDetails.class.getName(), toPart.getComponent().getClassName());
        // The part opens on the combo screen class again, told which report to show by its sku
        // extra.
        assertEquals("WL", toPart.getStringExtra("sku"));
        showing(launch(ComboProductDetails.class, toPart), "Wealth Report");
    }

    /** Signs Asha up and opens the page of this report from the Reports tab, once it has loaded. */
    private ProductDetails reportPage(String name) {
        // The intent comes from the tapped card, so the page opens with whatever extras the home
        // screen put in it.
        ProductDetails product = launch(ProductDetails.class, fromTheReportsTab(name));
        showing(product, name);
        return product;
    }

    /** Signs Asha up and taps the card of this name in the home screen's Reports tab; the page it opens. */
    private Intent fromTheReportsTab(String name) {
        // signUp returns the intent the login screen started, and that intent opens the home
        // screen.
        Intent toHome = AppStartTest.signUp(launch(LoginActivity.class, null), server);
        LauncherActivity home = launch(LauncherActivity.class, toHome);
        idle(500);
        // The tab's own view is clicked, so the tab selection goes through its usual click
        // handling.
        onMain(() -> home.binding.tabs.getTabAt(AppConstants.reportsPos).view.performClick());
        // Filled inside the onMain block and read by the waitFor condition, so a synchronized list
        // guards it.
        List<View> card = Collections.synchronizedList(new ArrayList<>());
        waitFor(() -> {
            onMain(() -> {
                // ParentReportFragment.binding is a static field that stays null until the Reports
                // fragment has made its view.
                if (ParentReportFragment.binding == null) return;
                for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                    if (!(fragment instanceof ParentReportFragment)) continue;
                    for (Fragment list : fragment.getChildFragmentManager().getFragments()) {
                        // A list fragment without a view binding has not built its cards yet, so
                        // it is skipped until a later poll.
                        if (!(list instanceof ReportBaseFragment) || ((ReportBaseFragment) list).getViewBinding() == null) continue;
                        RecyclerView cards = ((ReportBaseFragment) list).getViewBinding().productList;
                        for (int i = 0; i < cards.getChildCount(); i++) {
                            List<String> texts = new ArrayList<>();
                            collect(cards.getChildAt(i), texts);
                            // A later poll can add the same card again, but only the first entry
                            // is used.
                            if (texts.contains(name)) card.add(cards.getChildAt(i));
                        }
                    }
                }
            });
            return !card.isEmpty();
        });
        // The home screen may have opened its first-open promotion meanwhile.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // dropped
        }
        // With the queue of started activities emptied, the next one queued can only come from
        // this tap.
        onMain(() -> card.get(0).performClick());
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the card opened nothing", intent);
        return intent;
    }

    /** The list of reviews on a product page, once it shows them. */
    private static RecyclerView reviews(ProductDetails product) {
        RecyclerView reviews = product.getContentBinding().reviewRecyclerView;
        // Waiting for a first child also ensures the adapter has received the server's reviews.
        waitFor(() -> reviews.getChildCount() > 0);
        assertTrue(reviews.isShown());
        return reviews;
    }

    /** The screen's texts once it shows this one (a screen's first drawing may take long). */
    private static List<String> showing(Activity screen, String text) {
        // The 30-second limit is measured on the wall clock, while idle(200) between polls lets
        // queued work run.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            List<String> texts = texts(screen.getWindow().getDecorView());
            // On timeout the screen is still passed to show before the assertion fails, so the
            // failure comes with the screen's contents.
            if (texts.contains(text) || System.currentTimeMillis() > end) {
                show(screen);
                assertTrue(screen.getLocalClassName() + " does not show " + text, texts.contains(text));
                return texts;
            }
            idle(200);
        }
    }

    /** Taps the row of the dialog's list that shows this text. */
    private static void pick(Dialog dialog, String text) {
        // The language dialog and the combo's report list both use a ListView with this id, so
        // pick serves both.
        ListView list = dialog.findViewById(R.id.profileList);
        List<String> rows = new ArrayList<>();
        onMain(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getChildAt(i), row);
                rows.addAll(row);
                // Every row whose texts include the target is clicked, and the texts of every row
                // are kept for the message of a failed search.
                if (row.contains(text)) list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        });
        assertTrue("no row " + text + " in " + rows, rows.contains(text));
    }
}
