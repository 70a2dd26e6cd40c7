/*
 * Shows a list of astrologers that is kept in the local database and refreshed from a web service.
 * onViewCreated binds the views. When a version code is already stored it calls reloadAstrologers,
 * and then it requests fresh data through loadAstrologers. AstrologerResponseListener receives the
 * reply; when the version or language has changed, processAstrologerResponse stores the side lists
 * in preferences and starts AstrologerSaveThread to rewrite the table. That thread calls
 * reloadAstrologers when it finishes, which runs AstrologerReloadTask only while menuVisible is
 * true. The no-result text, the two buttons and the list view are static, so the listener classes
 * reach them through the class.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AstrologerListFragment extends Fragment {
    public DatabaseHandler databaseHandler;
    /**
     * Static and assigned in onViewCreated. AstrologerResponseListener shows or hides it through
     * the class rather than through its fragment reference.
     */
    public static TextView noResultText;
    public static AppCompatButton retryButton;
    public SwipeRefreshLayout swipeRefresh;
    public static AppCompatButton getAstrologerButton;
    /**
     * Static. onResume and setMenuVisibility treat a null adapter on it as the sign that the
     * stored list has not been drawn yet.
     */
    public static RecyclerView recyclerGridView;
    public AppCompatTextView noInternetText;
    public Context context;
    public final FirebaseTracker firebaseTracker = new FirebaseTracker();
    public final Timer timer = new Timer(new Handler());
    /**
     * Holds the value last passed to setMenuVisibility. While it is false, reloadAstrologers does
     * nothing and loadAstrologers leaves the loader hidden.
     */
    public boolean menuVisible = false;
    public AppCompatActivity activity;
    public ProgressBar progressBar;
    /**
     * Set in onViewCreated. AstrologerResponseListener compares its language with the current
     * language code to decide whether to rewrite the stored list.
     */
    public UserVarients defaultUser;

    public AstrologerListFragment() {
        // Required empty public constructor
    }

    /**
     * Parses the full server reply. It first reads the "astrologer" array, then writes the version
     * code and the language, specialization and area-of-expertise arrays under the "version_check"
     * preference group. Finally it hands the astrologer array and the version code to
     * AstrologerSaveThread. A missing or malformed key throws into the catch: values written
     * before the failing step stay stored, and no save thread is started.
     */
    public static void processAstrologerResponse(AstrologerListFragment consultancyFragment, String str) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(str);

            jsonArray = jsonObject.getJSONArray("astrologer");

            JSONArray versionArray = jsonObject.getJSONArray("version_code");
            // Only the first element is used. For {"version_code":["12"]} the value is "12", and
            // it is both saved as a preference and stamped on every inserted row.
            String newVersionCode = versionArray.getString(0);
            AppPreferences.setStringPreference(consultancyFragment.context, "version_check", "versionCode", newVersionCode);

            JSONArray langArray = jsonObject.getJSONArray("languageList");
            AppPreferences.setStringPreference(consultancyFragment.context, "version_check", "languageList", langArray.toString());

            //Specialization
            JSONArray specializationArray = jsonObject.getJSONArray("specialization");
            AppPreferences.setStringPreference(consultancyFragment.context, "version_check", "specialization", specializationArray.toString());

            //area_expert
            JSONArray areaExpertArray = jsonObject.getJSONArray("areaExpertize");
            AppPreferences.setStringPreference(consultancyFragment.context, "version_check", "areaExpertize", areaExpertArray.toString());

            // The table rewrite runs on its own thread, so the database deletes and inserts stay
            // off the calling thread.
            AstrologerSaveThread astrologerSaveThread = new AstrologerSaveThread(consultancyFragment, jsonArray, newVersionCode);
            astrologerSaveThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null progressBar is skipped, so calls that arrive before onViewCreated do nothing. The
     * loader is hidden only when it is currently visible.
     */
    public final void dismissProgressWindow(Context context) {
        try {
            if (progressBar != null) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new single-thread executor is made on each call and shut down right after the task is
     * submitted. Shutdown still lets that one task finish but accepts no more work. The Handler
     * given to the task is bound to the main looper.
     */
    public final void reloadAstrologers() {
        // A call made while the page is off screen is dropped. setMenuVisibility repeats the
        // reload when the page comes into view.
        if (menuVisible) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new AstrologerReloadTask(this, handler));
            executor.shutdown();
        }
    }

    /**
     * With a network, the list is made visible, the loader is shown if the page is visible, and
     * the request is sent; its reply goes to AstrologerResponseListener. Offline, an empty stored
     * version code means nothing has been saved yet, so the no-internet text replaces the list.
     * Otherwise the stored list stays, the empty-state controls are hidden, and
     * StaticMethods.retry is called with the given view.
     */
    public final void loadAstrologers(View view) {
        if (StaticMethods.isNetworkAvailable(context)) {
            recyclerGridView.setVisibility(View.VISIBLE);
            if (menuVisible)
                progressBar.setVisibility(View.VISIBLE);
            VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new AstrologerResponseListener(this));
            HashMap<String, String> hashMap = new HashMap<>();
            // The request type is sent as the value StaticMethods.md5 returns for a fixed name,
            // not as the name itself.
            hashMap.put("rt", StaticMethods.md5("ASTROLOGER_DETAILS"));
            volleyClientHelper.getData(context, "https://apps.horoscope.example/service/appcontroller.php", hashMap);
        } else {
            if (databaseHandler.getAstrologerVersionCode().equals("")) {
                noInternetText.setVisibility(View.VISIBLE);
                recyclerGridView.setVisibility(View.GONE);
            } else {
                noResultText.setVisibility(View.GONE);
                getAstrologerButton.setVisibility(View.GONE);
                StaticMethods.retry(context, view);
            }
        }
    }

    /**
     * context is kept for later preference, database and tracking calls. activity stays null when
     * the host is not an AppCompatActivity, and onViewCreated reads it to look up the filter
     * button.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.consultancy_fragment, container, false);
    }

    /**
     * Stops the timer that onResume started and reports the elapsed time as a screen view.
     */
    @Override
    public void onPause() {
        super.onPause();
        String duration = timer.stopTime();
        MoEngageEventTracker.setScreenViewActions(getContext(), "Consultancy", duration, "Home Screen");
    }

    /**
     * Redraws from storage when the list has no adapter yet but a version code is stored. It then
     * logs the visit and starts the timer that onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();

        if ((recyclerGridView.getAdapter() == null) &&
                (!databaseHandler.getAstrologerVersionCode().equals(""))) {
            reloadAstrologers();
        }
        firebaseTracker.track(context, FirebaseTracker.MCA_VISIT, new String[]{"none", "scr_consultancy"});
        timer.startTime();
    }

    /**
     * Views and databaseHandler are bound before any reload or load, because both read them.
     * defaultUser is set before the request is sent, so it is ready when the reply arrives. The
     * stored list is reloaded before the network request so it can show while the request runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerGridView = view.findViewById(R.id.recycler_gridView_consultancy);
        noInternetText = view.findViewById(R.id.iv_no_internet);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        progressBar = view.findViewById(R.id.consultancy_frag_loader);
        recyclerGridView.setLayoutManager(new LinearLayoutManager(this.context));
        databaseHandler = DatabaseHandler.getInstance(context);
        retryButton = view.findViewById(R.id.btn_noresult_consult);
        noResultText = view.findViewById(R.id.text_noresult);
        getAstrologerButton = view.findViewById(R.id.btn_get_astrologer);
        FloatingActionButton fab = activity.findViewById(R.id.fab_filter);
        noResultText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        defaultUser = StaticMethods.getDefaultUser(context);

        if (!databaseHandler.getAstrologerVersionCode().equals(""))
            reloadAstrologers();
        loadAstrologers(view);

        // Retry only redraws from storage; it sends no network request.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadAstrologers();
                noResultText.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh hides the no-internet text and requests fresh data. The swipe spinner is
        // cleared at once, leaving the loader bar as the progress indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noInternetText.setVisibility(View.GONE);
                loadAstrologers(view);
                swipeRefresh.setRefreshing(false);
            }
        });

        // The clicked button itself is passed as the view that StaticMethods.retry receives when
        // offline.
        getAstrologerButton.setOnClickListener(v -> {
            noResultText.setVisibility(View.GONE);
            getAstrologerButton.setVisibility(View.GONE);
            loadAstrologers(v);
        });
    }

    /**
     * databaseHandler is null until onViewCreated runs, so a call before the view exists only
     * records the flag.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
        // The pager keeps this page resumed while it is off screen, so the stored list is shown
        // when the page comes into view, as onResume would.
        if (menuVisible && databaseHandler != null && recyclerGridView.getAdapter() == null
                && !databaseHandler.getAstrologerVersionCode().equals("")) reloadAstrologers();
    }
}
