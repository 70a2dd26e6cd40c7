package com.alvorio.module.findastro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.alvorio.module.findastro.utilities.AnalyticsUtils;
import com.alvorio.module.findastro.utilities.CompletionCallback;
import com.alvorio.module.findastro.utilities.CustomWebViewFindastro;
import com.alvorio.module.findastro.utilities.MySMSBroadcastReceiver;
import com.alvorio.module.findastro.utilities.WebViewListener;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide static holder for the current activity, WebView, dialogs and session strings. Every
 * field outlives a single activity, so readers must cope with values left from an earlier screen.
 */
public final class FindAstroState {
    public static final AnalyticsUtils sessionStore;
    public static final String[] mediaImagePermissions;

    static {
        new Handler();

        sessionStore = new AnalyticsUtils();
        // Each array holds exactly one permission. InvoiceDownloadListener reads index 0 of
        // mediaImagePermissions and passes whole arrays to the settings dialog.
        writeStoragePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        mediaImagePermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    }

    public static AppCompatActivity activity;

    public static Context appContext;

    public static WebViewListener appHelper;
    public static CompletionCallback fileStore;
    public static ProgressBar progressBar;
    public static ProgressDialog progressDialog;
    public static CustomWebViewFindastro webView;
    public static final String emptyString = "";
    public static String downloadUrl;
    public static boolean purchasePending;
    public static String pageUrl;
    public static ImageView noInternetImage;
    public static Button retryButton;
    public static LinearLayout noInternetLayout;
    public static ValueCallback<Uri[]> filePathCallback;
    public static MySMSBroadcastReceiver smsReceiver;

    public static String countryCode = "";
    public static String phoneNumber = "";
    /**
     * Request code 101 is passed with every permission dialog request; result handling must check
     * for the same number.
     */
    public static final int permissionRequestCode = 101;
    public static String couponCode = "";
    public static String baseUrl;
    public static String deviceId;
    public static String authToken;
    public static String language;
    public static String userName;
    public static String userEmail;
    public static String sessionToken;
    public static String planId;
    public static String message;
    public static String errorMessage;
    public static String title;
    public static String selectedValue = "0";
    public static final String[] writeStoragePermissions;

    /**
     * Swaps the WebView for the no-internet image and layout. It returns early when the activity
     * is finishing or destroyed, because Glide rejects loads for a destroyed activity. activity,
     * webView, noInternetImage and noInternetLayout must all be non-null.
     */
    public static final void showNoInternetView() {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        CustomWebViewFindastro hiddenWebView = webView;
        // 8 is View.GONE.
        hiddenWebView.setVisibility(8);
        AppCompatActivity host = activity;
        com.bumptech.glide.n requestManager = Glide.c(host).c(host);
        Integer NO_INTERNET_GIF = DrawableResources.nointernetgif;
        Context requestContext = requestManager.b_4;
        Glide glide = requestManager.a;
        com.bumptech.glide.m drawableBuilder = new com.bumptech.glide.m<>(glide, requestManager, Drawable.class, requestContext);
        com.bumptech.glide.m drawableRequest = drawableBuilder.w(NO_INTERNET_GIF);
        ConcurrentHashMap appVersionCache = com.bumptech.glide.signature.b.a;
        Context ctx = drawableBuilder.A;
        String pkg = ctx.getPackageName();
        ConcurrentHashMap cache = com.bumptech.glide.signature.b.a;
        // A per-package value built from versionCode is cached in a shared map. A new app version
        // therefore gives a new image cache key instead of reusing an old one.
        com.bumptech.glide.load.g signature = (com.bumptech.glide.load.g) cache.get(pkg);
        if (signature == null) {
            PackageInfo pi = null;
            try {
                pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + ctx.getPackageName(), e);
            }
            // If the package info cannot be read, a random UUID is used instead, so nothing cached
            // under that value is ever reused.
            String versionString = pi != null ? String.valueOf(pi.versionCode) : UUID.randomUUID().toString();
            com.bumptech.glide.signature.d newSignature = new com.bumptech.glide.signature.d(versionString);
            // putIfAbsent means that when two callers race, both end up with the first value
            // stored.
            signature = (com.bumptech.glide.load.g) cache.putIfAbsent(pkg, newSignature);
            if (signature == null) {
                signature = newSignature;
            }
        }

        // uiMode & 48 keeps only the night-mode bits (UI_MODE_NIGHT_MASK), so day and night
        // versions of the image are cached separately.
        int nightMode = ctx.getResources().getConfiguration().uiMode & 48;
        com.bumptech.glide.signature.a finalSignature = new com.bumptech.glide.signature.a(nightMode, signature);
        com.bumptech.glide.request.g options = (com.bumptech.glide.request.g) new com.bumptech.glide.request.g().l(finalSignature);
        ImageView imageView = noInternetImage;
        drawableRequest.r(options).u(imageView);
        LinearLayout contentView = noInternetLayout;
        // 0 is View.VISIBLE.
        contentView.setVisibility(0);
    }
}
