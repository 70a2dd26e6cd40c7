/*
 * Shows a product's sample reports by language and opens the one the user taps. The
 * language-to-URL map arrives either as intent extras or from a server request whose reply
 * SampleReportsListener handles. SampleReportsAdapter turns that map into two parallel lists of
 * rows. A tap goes through SampleViewHolder.openSample, which checks the connection, shows the
 * loader and runs SampleDownloadCallback on a new thread. That callback writes the PDF, hides the
 * loader on the UI thread and starts PdfViewActivity. The helpers read sku, rootView and
 * loadingBar straight from the activity, so onCreate must set these before any row can be tapped.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.network.ServerAddress;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PdfViewActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lists a product's sample reports by language. The list comes with the intent (older product
 * screen) or is asked from the server for the "sku" extra; tapping a language downloads that
 * sample into the app's Sample folder and opens it in PdfViewActivity, which offers the purchase.
 */
public class DownloadSampleActivity extends BaseActivity {
    public View rootView;
    /** The one progress bar: SampleReportsListener calls it loadingView, the download loadingBar. */
    public ProgressBar loadingView;
    public ProgressBar loadingBar;
    public RecyclerView recyclerView;

    /** {"languages": {language: sample URL, ...}} and its text form, which the adapter reads. */
    public JSONObject sampleReports;
    public String sampleReportsJson = "";
    public ArrayList<String> availableLanguages = new ArrayList<>();

    public String sku = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_sample);
        rootView = findViewById(R.id.download_sample_root);
        loadingView = findViewById(R.id.download_sample_progress);
        // Both fields point to the same ProgressBar, so showing or hiding the bar under either
        // name has the same effect.
        loadingBar = loadingView;
        recyclerView = findViewById(R.id.download_sample_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(R.string.sample_report);

        Intent intent = getIntent();
        // When the extra is absent, sku stays "": the server request then sends an empty sku, and
        // downloaded file names begin with "_".
        if (intent.getStringExtra("sku") != null) {
            sku = intent.getStringExtra("sku");
        }
        // Extras passed by the caller take precedence. The network is only used when they are
        // missing, and the retry prompt only when the network is also down.
        if (intent.getStringExtra("getLanguages") != null) {
            // The older product screen hands over what it already fetched.
            sampleReportsJson = intent.getStringExtra("getLanguages");
            ArrayList<String> languages = intent.getStringArrayListExtra("availablelanguages");
            if (languages != null) {
                availableLanguages = languages;
            }
            // The adapter parses the JSON itself. A null or empty availableLanguages only means
            // the rows follow the JSON's own key order.
            recyclerView.setAdapter(new SampleReportsAdapter(this, sampleReportsJson, availableLanguages));
        } else if (StaticMethods.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            // The request type is sent as an MD5 hash of its name rather than as plain text.
            params.put("rt", StaticMethods.md5("PREMIUM_PRODUCT_FEATURES"));
            params.put("sku", sku);
            new VolleyClientHelper(new SampleReportsListener(this))
                    .getData(this, "https://apps.example/app/appcontroller.php", params);
        } else {
            // With no extras and no connection, nothing is requested and the list stays without an
            // adapter until the user retries.
            StaticMethods.retry(this, rootView);
        }
    }

    /**
     * Rows of (language, sample URL); a tap downloads and opens that sample.
     */
    public static class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {
        public final DownloadSampleActivity activity;
        /**
         * keys and values are parallel lists: index i in both describes one row, so they must
         * always be added together and stay the same length.
         */
        public final List<String> keys = new ArrayList<>();
        public final List<String> values = new ArrayList<>();

        public SampleAdapter(DownloadSampleActivity activity) {
            this.activity = activity;
        }

        public static class SampleViewHolder extends RecyclerView.ViewHolder {
            public final DownloadSampleActivity activity;
            public final TextView languageText;

            public SampleViewHolder(DownloadSampleActivity activity, View view) {
                super(view);
                this.activity = activity;
                this.languageText = view.findViewById(R.id.sample_language);
            }

            /** Downloads the sample of language key from value, off the main thread. */
            public static void openSample(SampleViewHolder holder, String key, String value) {
                DownloadSampleActivity activity = holder.activity;
                // The connection is checked before the loader is shown, so an offline tap never
                // leaves a spinner running with no download behind it.
                if (!StaticMethods.isNetworkAvailable(activity)) {
                    StaticMethods.retry(activity, activity.rootView);
                    return;
                }
                activity.loadingBar.setVisibility(View.VISIBLE);
                // Android does not allow network I/O on the main thread, so the download runs on a
                // plain new thread.
                new Thread(new SampleDownloadCallback(activity, activity, key, value)).start();
            }
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        @Override
        public SampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SampleViewHolder(activity, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_download_sample_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SampleViewHolder holder, int position) {
            holder.languageText.setText(keys.get(position));
            holder.itemView.setOnClickListener(
                    new SampleItemClickListener(holder, keys.get(position), values.get(position)));
        }
    }

    /**
     * The rows of the product's samples: each language of the "languages" object, in the order of
     * availableLanguages when that list names it, then the rest.
     */
    public class SampleReportsAdapter extends SampleAdapter {
        public SampleReportsAdapter(DownloadSampleActivity activity, String sampleReportsJson,
                                    List<String> availableLanguages) {
            super(activity);
            try {
                JSONObject languages = new JSONObject(sampleReportsJson).getJSONObject("languages");
                if (availableLanguages != null) {
                    for (String language : availableLanguages) {
                        // Listed languages without a sample are skipped. For example,
                        // availableLanguages [Hindi, English] with languages {English: u1, Tamil:
                        // u2} gives the rows English, then Tamil.
                        if (languages.has(language)) {
                            keys.add(language);
                            values.add(languages.getString(language));
                        }
                    }
                }
                Iterator<String> names = languages.keys();
                while (names.hasNext()) {
                    String language = names.next();
                    // This check keeps a language already added from availableLanguages from
                    // appearing twice. It is a linear scan, which is fine for a short list.
                    if (!keys.contains(language)) {
                        keys.add(language);
                        values.add(languages.getString(language));
                    }
                }
            } catch (Exception e) {
                // No samples in the reply: the list stays empty.
            }
        }
    }

    /**
     * Downloads one sample into the Sample folder of the app's files, then opens it; the loader
     * is hidden either way and a failed download asks the user to check the connection.
     */
    public static class SampleDownloadCallback implements Runnable {
        public final DownloadSampleActivity activity;
        public final Context context;
        public final String language;
        public final String url;

        public SampleDownloadCallback(DownloadSampleActivity activity, Context context, String language, String url) {
            this.activity = activity;
            this.context = context;
            this.language = language;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // The app-specific external files folder needs no storage permission. mkdirs
                // returns false when the folder already exists, and that result is ignored.
                File folder = new File(context.getExternalFilesDir(null), "Sample");
                folder.mkdirs();
                // For example, sku "CMLT" and language "English" give "CMLT_English.pdf".
                // Downloading the same sample again overwrites it, because FileOutputStream
                // truncates the file.
                String fileName = activity.sku + "_" + language + ".pdf";
                File file = new File(folder, fileName);
                // try-with-resources closes both streams even when the copy fails, but a partly
                // written file is left on disk.
                try (InputStream in = new URL(ServerAddress.url(url)).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 only at the end of the stream, and only the bytes actually
                    // read are written, so the last, short chunk is copied correctly.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // View changes must run on the UI thread, so hiding the loader is posted there
                // from this worker thread.
                activity.runOnUiThread(new HideLoaderRunnable(this));
                Intent intent = new Intent(activity, PdfViewActivity.class);
                intent.putExtra("PDFREPORTPATH", file.getAbsolutePath());
                intent.putExtra("PDFFILENAME", fileName);
                intent.putExtra("SKU", activity.sku);
                intent.putExtra("reportLanguage", language);
                Intent opener = activity.getIntent();
                // These opener extras are copied only when present, so PdfViewActivity sees the
                // same absent values the opener had.
                for (String key : new String[]{"parent_sku", "user_data"}) {
                    if (opener.getStringExtra(key) != null) {
                        intent.putExtra(key, opener.getStringExtra(key));
                    }
                }
                // This is false when the opener did not set it.
                intent.putExtra("isFromNewUi", opener.getBooleanExtra("isFromNewUi", false));
                activity.startActivity(intent);
            } catch (Exception e) {
                // Any failure lands here, whether a bad URL, an I/O error or an unavailable
                // folder; the loader is hidden on this path too.
                activity.runOnUiThread(new NoInternetRunnable(this));
            }
        }
    }
}
