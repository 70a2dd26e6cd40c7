/*
 * Sets up process-wide services when the app starts. onCreate initialises Firebase and its Remote
 * Config defaults, puts a crash handler in front of the previous default handler, and sets up the
 * MoEngage SDK and its lifecycle hooks. It then adds app-wide lifecycle and network observers and
 * finally starts a background task. That task, run on a single-thread executor, loads the saved
 * language, registers the push message listener, creates the default notification channel and
 * picks an external cache directory, which getCacheDir then prefers over internal storage. State
 * is shared through static fields and the volatile externalCacheDir. Volley requests passed to
 * addToRequestQueue share one queue created on first use.
 */
package com.alvorio.dailyhoroscope;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.android.billingclient.api.w;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvorio.dailyhoroscope.data.callbacks.ApplicationBackgroundListener;
import com.alvorio.dailyhoroscope.networkcallback.NetworkMonitor;
import com.alvorio.dailyhoroscope.phaseII.utils.ApplicationLifecycleObserver;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.service.PushNotificationHandler;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.moengage.core.MoEngage;
import com.moengage.core.internal.g0;
import com.moengage.core.internal.lifecycle.z;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;
import com.moengage.pushbase.MoEPushHelper;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.text.StringsKt;

public class MyApplication extends BaseHiltApplication implements LifecycleObserver, Configuration.Provider {

    /**
     * WorkManager reads this provider when it initialises on demand; the configuration returned
     * here is the library default.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        final Configuration.Builder builder = new Configuration.Builder();
        return builder.build();
    }

    public static MyApplication instance;
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public RequestQueue requestQueue;
    /**
     * Reporting runs inside a catch-all, so a failure in Crashlytics still lets the previous
     * handler run afterwards.
     */
    public final Thread.UncaughtExceptionHandler crashReporter = new Thread.UncaughtExceptionHandler() {
        @Override
        public final void uncaughtException(Thread thread, Throwable th) {
            try {
                FirebaseCrashlytics.getInstance().d(StaticMethods.GetServerUserId(MyApplication.this.getApplicationContext()));
                FirebaseCrashlytics.getInstance().recordException(th);
            } catch (Exception e) {
            }
            // Null when no default handler existed before onCreate installed this one. In that
            // case the crash is only recorded.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, th);
            }
        }
    };
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Written by initTask on the executor thread and read by getCacheDir on any thread. Being
     * volatile makes that write visible without locking.
     */
    public volatile File externalCacheDir;
    public File externalDataDir;
    public static boolean analyticsEnabled;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        final Thread thread = new Thread(new MultiDexInstallTask(this));
    }

    /**
     * Returns null until onCreate has set instance.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /** The Google Analytics tracker, made on first use; the tree names no property id for it. */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("");
        }
        return tracker;
    }

    // analyticsEnabled is the "a screen is in the foreground" flag; the older screens set and read
    // it under these names from onResume/onPause.
    public static boolean isActivityVisible() {
        return analyticsEnabled;
    }

    public static void activityResumed() {
        analyticsEnabled = true;
    }

    public static void activityPaused() {
        analyticsEnabled = false;
    }

    /**
     * Every request gets the same tag, so one cancelAll call with that tag on the queue drops all
     * of them.
     */
    public final <T> void addToRequestQueue(Request<T> request) {
        request.setTag("MyApplication");
        // The queue is built on the first call and reads instance, so this has to run after
        // onCreate.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(instance.getApplicationContext(), com.alvorio.dailyhoroscope.data.network.ServerAddress.httpStack());
        }
        requestQueue.add(request);
    }

    /**
     * Overrides the cache directory for the whole app. Until initTask sets externalCacheDir, and
     * whenever external storage was unavailable, the internal cache directory is returned.
     */
    public final File getCacheDir() {
        File file = externalCacheDir;
        if (file != null) {
            return file;
        } else {
            return super.getCacheDir();
        }
    }

    public final void onCreate() {
        super.onCreate();
        // The default Firebase app is created first because FirebaseRemoteConfig.getInstance on
        // the next line needs it.
        com.google.firebase.FirebaseApp.initializeApp(this);
        // Remote Config's in-app defaults (the older splash loaded them; nothing in this build did).
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        CurrentSelectedStaticVariables.appVersion = "2.3.7.8";
        instance = this;
        // The previous handler is read before the new one is installed. In the other order
        // crashReporter would chain to itself and recurse.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);


        MoEngage.a builder = new MoEngage.a(this);
        com.moengage.core.config.i pushServiceConfig = new com.moengage.core.config.i("YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_KEY", true);
        com.moengage.core.config.o pushConfig = builder.c.d;
        pushConfig.b = pushServiceConfig;
        pushConfig.a = new com.moengage.core.config.n(R.drawable.alvorio_app_tray_icon, R.drawable.ic_launcher,
                R.color.orange, true);
        pushConfig.d = new com.moengage.core.config.p(true);
        MoEngage moEngage = new MoEngage(builder);

        // Default SDK instance initialisation
        com.moengage.core.internal.initialisation.p initialiser = MoEngage.b;
        // The whole initialisation runs while holding the lock on initialiser.a, so concurrent
        // attempts run one after another.
        synchronized (initialiser.a) {
            Context applicationContext = builder.a_4.getApplicationContext();
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            w.c = (applicationContext.getApplicationInfo().flags & 2) != 0;
            // A blank app id throws IllegalStateException and ends onCreate before anything after
            // this point runs.
            if (StringsKt.isBlank(builder.b)) {
                throw new IllegalStateException("App-Id is empty, SDK cannot be initialised.");
            }
            com.moengage.core.internal.initialisation.a initConfig = builder.c;
            String appId = builder.b;
            if (StringsKt.isBlank(appId)) {
                throw new IllegalStateException("App-id cannot be blank.");
            }
            // In a debuggable build the id gets a _DEBUG suffix; for example, an id ABC is stored
            // as ABC_DEBUG.
            initConfig.a = w.c ? appId.concat("_DEBUG") : appId;
            SdkInstance sdkInstance = new SdkInstance(new com.moengage.core.internal.model.m(builder.b), builder.c,
                    com.moengage.core.internal.remoteconfig.b.a());
            // When this check is false, only the log call runs and nothing more in this block is
            // set up. The true branch hands a job named INITIALISATION to sdkInstance.e and
            // registers the lifecycle hooks.
            if (!g0.a(sdkInstance)) {
                com.bumptech.glide.provider.b loggerDefaults = com.moengage.core.internal.logger.f.d;
                com.moengage.core.internal.logger.f.a.b(0,
                        new com.moengage.core.internal.initialisation.d(initialiser, sdkInstance), 3);
            } else {
                sdkInstance.e.b(new com.moengage.core.internal.executor.d("INITIALISATION", true,
                        new com.moengage.core.internal.initialisation.c(sdkInstance, initialiser, moEngage, applicationContext)));
                builder.c.getClass();
                if (com.moengage.core.model.d.SEGMENT != null) {
                    v.a.getClass();
                    v.e(sdkInstance).b(builder.a_4);
                }
                Set<com.moengage.core.internal.listeners.a> lifecycleListeners = com.moengage.core.internal.lifecycle.p.a_4;
                Application application = builder.a_4;
                synchronized (com.moengage.core.internal.lifecycle.p.d_3) {
                    com.bumptech.glide.provider.b loggerDefaults = com.moengage.core.internal.logger.f.d;
                    com.moengage.core.internal.logger.f.a.b(0, z.a, 3);
                    com.moengage.core.internal.lifecycle.p.c(application.getApplicationContext());
                    com.moengage.core.internal.lifecycle.p.b(application);
                    Unit unit = Unit.INSTANCE;
                }
                // A failure in these three calls is caught and passed to sdkInstance.d, so
                // onCreate goes on to the steps below.
                try {
                    com.moengage.core.internal.logger.f.c(sdkInstance.d, 3,
                            new com.moengage.core.internal.initialisation.f(initialiser), 2);
                    com.moengage.core.internal.logger.f.c(sdkInstance.d, 3,
                            new com.moengage.core.internal.initialisation.g(initialiser, sdkInstance), 2);
                    com.moengage.core.internal.logger.f.c(sdkInstance.d, 3,
                            new com.moengage.core.internal.initialisation.h(initialiser), 2);
                } catch (Throwable t) {
                    sdkInstance.d.a(1, t, new com.moengage.core.internal.initialisation.i(initialiser));
                }
            }
        }

        // Started here, after SDK setup, and never joined, so it runs alongside the rest of
        // onCreate.
        final Thread thread = new Thread(new MultiDexInstallTask(this));
        thread.start();

        final ApplicationBackgroundListener listener = new ApplicationBackgroundListener();
        com.moengage.core.b.a.getClass();
        SdkInstance sdkInstance = g0.c;
        // The background listener is added only when g0.c is set; otherwise it is never
        // registered.
        if (sdkInstance != null) {
            v.a.getClass();
            v.c(sdkInstance).a.add(listener);
        }
        // ProcessLifecycleOwner reports start and stop for the whole process, not for each
        // activity, so the observer sees the app move between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycleObserver(this));

        new NetworkMonitor(this).startNetworkCallback();


        // Nothing waits for initTask. Early screens can therefore run before the saved language
        // code is loaded and while the internal cache directory is still in use.
        Executors.newSingleThreadExecutor().execute(initTask);
    }

    public final Runnable initTask = new Runnable() {
        @Override
        public final void run() {
            MyApplication application = MyApplication.this;
            analytics = GoogleAnalytics.getInstance(application);

            SharedPreferences sharedPreferences = application.getSharedPreferences("sharedPreferenceHoroscope", 0);
            // A stored value is read only when the key exists. A missing key or an empty value
            // falls back to ENG; for example, AppLanguage saved as an empty string gives ENG.
            if (sharedPreferences.contains("AppLanguage")) {
                CurrentSelectedStaticVariables.languageCode = sharedPreferences.getString("AppLanguage", "");
            }
            if (CurrentSelectedStaticVariables.languageCode == null || CurrentSelectedStaticVariables.languageCode.isEmpty()) {
                CurrentSelectedStaticVariables.languageCode = "ENG";
            }
            StaticMethods.setLanguageCode(CurrentSelectedStaticVariables.languageCode, application);

            MoEPushHelper.getInstance().registerMessageListener(new PushNotificationHandler());

            String name = application.getString(R.string.channel_name);
            String description = application.getString(R.string.channel_description);
            String id = application.getString(R.string.default_channel_id);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not fail, so this step can repeat on
            // every launch.
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            ((NotificationManager) application.getSystemService(NotificationManager.class)).createNotificationChannel(channel);

            // A VmPolicy built with no options has no detections or penalties, so this replaces
            // any VM policy set before it.
            android.os.StrictMode.VmPolicy policy = new android.os.StrictMode.VmPolicy.Builder().build();
            android.os.StrictMode.setVmPolicy(policy);


            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String s = null;

                File file = Environment.getExternalStorageDirectory();
                if (file != null) {
                    // Builds <external storage>/Android/data/<package name> by hand.
                    // externalDataDir stays null when the storage directory is null, which skips
                    // the block below.
                    s = file.getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + application.getPackageName();
                    application.externalDataDir = new File(s);
                }
                if (application.externalDataDir != null) {
                    // The cache directory is the cache folder inside that data directory.
                    s = application.externalDataDir.getAbsolutePath() + File.separator + "cache";
                    File cacheDir = new File(s);
                    // An existing directory is reused without further checks. If it cannot be
                    // created, externalCacheDir stays null and getCacheDir uses internal
                    // storage. It is set only once the directory exists.
                    if (cacheDir.exists() || cacheDir.mkdirs()) {
                        application.externalCacheDir = cacheDir;
                    }
                }
            }
        }
    };

    @Override
    public final void onTerminate() {
        super.onTerminate();
        new NetworkMonitor(this).stopNetworkCallback();
    }
}
