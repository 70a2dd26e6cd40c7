/*
 * Holds process-wide static state that the web fragment, its listeners and helpers read and write
 * directly: the host activity, the WebView, progress and offline views, permission arrays, and
 * strings exchanged with the page. Apart from the final arrays, sessionStore and a few string
 * defaults, the reference fields start null. Callers must therefore assign activity, webView and
 * the offline views before showNoInternetView or clientSideServiceChat runs. The static block runs
 * once, when the class is first used.
 */
package com.alvorio.module.findastro;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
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

public final class FindAstroState {
    public static final AnalyticsUtils sessionStore;
    public static final String[] mediaImagePermissions;

    static {
        new Handler();

        sessionStore = AnalyticsUtils.INSTANCE;
        // A static initializer may assign a final field declared further down, as long as it does
        // not first read that field by simple name.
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
    // The tel: link the page asked to call; the host activity dials it once the phone permission
    // (request code 1) is granted.
    public static String callUri;
    public static ImageView noInternetImage;
    public static Button retryButton;
    public static LinearLayout noInternetLayout;
    public static ValueCallback<Uri[]> filePathCallback;
    public static MySMSBroadcastReceiver smsReceiver;

    public static String countryCode = "";
    public static String phoneNumber = "";
    /**
     * Request code that the download listener hands to the permission settings dialog helper.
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
    public static String errorMessage = "";
    public static String title;
    public static String selectedValue = "0";
    public static final String[] writeStoragePermissions;

    public static final void showNoInternetView() {
        // Glide.with throws for a destroyed activity, so the offline view is skipped once the
        // activity is finishing or gone.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        CustomWebViewFindastro hiddenWebView = webView;
        // 8 is View.GONE, so the WebView gives up its layout space to the offline layout.
        hiddenWebView.setVisibility(8);
        AppCompatActivity host = activity;
        Integer NO_INTERNET_GIF = DrawableResources.nointernetgif;
        ImageView imageView = noInternetImage;
        // Loading a resource id keys the cached image on the app's versionCode and on the night-mode
        // bits of uiMode, so a new app version or a day/night switch gets a new image cache key.
        Glide.with(host).load(NO_INTERNET_GIF).into(imageView);
        LinearLayout contentView = noInternetLayout;
        // 0 is View.VISIBLE.
        contentView.setVisibility(0);
    }

    /** Hands the chatInfo of a stored error message to the page's clientSideServiceChat. */
    public static void clientSideServiceChat(Object chatInfo) {
        // chatInfo's toString() is pasted in without quotes, so it must already be JavaScript
        // source, such as an object literal. loadUrl has to run on the WebView's thread.
        webView.loadUrl("javascript:clientSideServiceChat(" + chatInfo + ")");
    }
}
