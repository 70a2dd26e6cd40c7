/*
 * Serves three click actions from one listener class, chosen by kind at construction. Kind 0
 * dismisses a dialog. Kind 1 shows the muhurtha section of a prediction fragment and restyles its
 * two tabs. Any other kind reloads the web page of a find-astro fragment when the device is online
 * and shows the offline view otherwise.
 */
package com.alvorio.dailyhoroscope.blog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.FindAstroState;
import com.alvorio.module.findastro.FindAstroWebFragment;
import com.alvorio.module.findastro.utilities.ConnectivityChecker;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * onClick casts this to the type its kind expects, so a mismatched pair fails with
     * ClassCastException only when clicked.
     */
    public final View.OnCreateContextMenuListener target;


    public MultiActionClickListener(View.OnCreateContextMenuListener target, int actionType) {

        this.kind = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:

                Dialog dialog = (Dialog) target;
                int initialFlag = BlogDetailsPage.INITIAL_FLAG;
                dialog.dismiss();
                break;
            case 1:

                YourTodayFragment fragment = (YourTodayFragment) target;
                Context appContext = YourTodayFragment.appContext;


                // A failure while loading the prediction is only printed, and scrolling and
                // restyling still run.
                try
                {
                    String currentType = fragment.getPredictionForType(fragment.periodNames[5]);

                    fragment.loadMuhurthaPrediction(0,currentType);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                fragment.scrollToView(fragment.muhurthaLayout);
                StaticMethods.viewWeightAnimationHelper(fragment.predictionText, fragment.articleText);

                 // After these calls the article tab is selected with white text, and the
                 // prediction tab is deselected with applegreen text.
                 androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.articleText);
                 FirebaseCallbacks.setTextColorFromRes(fragment,R.color.white, fragment.articleText);

                fragment.articleText.setSelected(true);

                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.predictionText);
                FirebaseCallbacks.setTextColorFromRes(fragment,R.color.applegreen, fragment.predictionText);
                fragment.predictionText.setSelected(false);


                break;
            default:
                FindAstroWebFragment fragments = (FindAstroWebFragment) target;
                FindAstroWebFragment instance = FindAstroWebFragment.instance;
                // Connectivity is checked on every click, so a retry after reconnecting swaps the
                // offline layout for the web view and reloads the page.
                boolean status = ConnectivityChecker.isConnected(fragments.requireContext());
                if (status) {
                    View stateView = FindAstroState.webView;
                    stateView.setVisibility(View.VISIBLE);
                    stateView = FindAstroState.noInternetLayout;
                    stateView.setVisibility(View.GONE);
                    WebView webView = FindAstroState.webView;
                    webView.loadUrl("https://www.stars-portal.example/app-home");
                } else {
                    FindAstroState.showNoInternetView();
                }
                break;



        }

    }
}
