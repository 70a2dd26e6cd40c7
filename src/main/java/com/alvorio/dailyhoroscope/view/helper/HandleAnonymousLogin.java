/*
 * Links a Google sign-in to the current Firebase user and then syncs that account with the app
 * server. getGoogleAccount shows a progress dialog and launches the Google chooser.
 * linkWithCredentials takes a GoogleSignInAccount and passes the link result to
 * SignInCompleteListener. If linking succeeds, the Firebase profile is updated and updateUserEmail
 * registers the email, possibly with a referral-code or cashback dialog; if it fails,
 * mergeWithAccounts signs in with the same credential and mergeUserEmail registers the email and
 * replaces the local profiles with the server's. Both paths end in handleNavigation, and one
 * ProgressDialog is passed along so the failure callbacks can close it; shared state lives in
 * SharedPreferences keys, StaticMethods and the static AppConstants.userSignIn flag.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.network.WebServiceListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.fragment.LoadUsersTask;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.FindAstroWebFragment;
import com.alvorio.module.findastro.utilities.UserProfile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class HandleAnonymousLogin {
    /**
     * Referral progress window, opened by showProgressWindow and closed by dismissProgressWindow;
     * it is separate from the sign-in dialog passed between the other methods.
     */
    private ProgressDialog progressDialog;
    /**
     * Used by parseJson to log the Google sign-in together with the server user id.
     */
    FirebaseTracker firebaseTracker = new FirebaseTracker();
    UserVarients user;
    String inputJson;
    Hashtable<String, String> userData;

    public HandleAnonymousLogin() {
    }

    // Constructor to receive data
    public HandleAnonymousLogin(UserVarients user, String inputJson, Hashtable<String, String> userData) {
        this.user = user;
        this.inputJson = inputJson;
        this.userData = userData;
    }

    public HandleAnonymousLogin(Context context) {
    }

    /**
     * Starts Google sign-in. The context must be an Activity, because it is cast and used for
     * startActivityForResult. The result comes back to that activity under request code 9001.
     */
    public void getGoogleAccount(final Context context, ProgressDialog passdialog) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getResources().getString(R.string.google_auth_client_id))
                .requestEmail()
                .build();
        GoogleSignInClient gsic = GoogleSignIn.getClient(context, gso);
        // Signing out first drops the cached Google account, so the chooser is shown again instead
        // of silently reusing the last account.
        gsic.signOut();
        Intent signInIntent = gsic.getSignInIntent();
        Activity activity = (Activity) context;
        // When the caller passes no dialog, a new one is built here; the back key may cancel it
        // but touches outside may not.
        if(passdialog == null){
            ProgressDialog loaddialog = new ProgressDialog(context);
            loaddialog.setCanceledOnTouchOutside(false);
            loaddialog.setCancelable(true);
            String loadingText = context.getString(R.string.please_wait_google_sync);
            loaddialog.setMessage(loadingText);
            passdialog = loaddialog;
        }
        final ProgressDialog dialog = passdialog;

        // Showing a dialog on a finishing activity would fail, and a dialog the caller already
        // showed is left as it is.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        activity.startActivityForResult(signInIntent,
                9001);
    }

    /**
     * Links the Google ID token to the signed-in Firebase user, so getCurrentUser must not be null
     * here. SignInCompleteListener carries every argument forward so its result can continue down
     * either the update path or the merge path.
     */
    public void linkWithCredentials(GoogleSignInAccount account,
                                    final AppCompatActivity activity, final String navigationTarget, final String extraOne,
                                    final String extraTwo,
                                    final ProgressDialog dialog) {
        String tokenId=   account.getIdToken();
        final GoogleAuthCredential credential = new GoogleAuthCredential(tokenId, null);
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        currentUser.linkWithCredential(credential)
                .addOnCompleteListener(activity, new SignInCompleteListener(this, activity, account, navigationTarget, extraOne, extraTwo, dialog, credential));
    }

    /**
     * Null-safe close used at the exits of each flow; any exception thrown by dismiss is printed
     * and swallowed.
     */
    final void dismissProgress(final ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of both flows. It refreshes the purchase history and logs a registration event.
     * It then acts only when the target is non-null and is not consultancy_purchase, choosing the
     * action by the static AppConstants.userSignIn value.
     */
    final void handleNavigation(final String target,
                                final Context context,
                                final ProgressDialog dialog) {
        StaticMethods.getPurchaseHistoryFromServer(context, false);
        BranchEventTracker.setRegistrationEvent(context, "googleLogin");

        if (target != null && !target.equals("consultancy_purchase")) {
            // The flag is cleared before acting so the action runs once; any other flag value does
            // nothing further here.
            if (AppConstants.userSignIn.equals("Findastroreg") ) {
                AppConstants.userSignIn = "";
                try {
                    dismissProgress(dialog);

                    // Hands the default profile, stored email and server user id to the find-astro
                    // module under the login action.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user", StaticMethods.getDefaultProfile(context));
                    bundle.putString("user_email", StaticMethods.getEmailId(context));
                    bundle.putString("user_id", StaticMethods.GetServerUserId(context));
                    FindAstroWebFragment.instance.factory.newInstance(bundle, "login");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (AppConstants.userSignIn.equals("matchingProfileAdd")) {
                AppConstants.userSignIn = "";
                try {
                    dismissProgress(dialog);
                    CouplesMatchingFragment couplesMatchingFragment = new CouplesMatchingFragment();
                    List<UserVarients> userList = couplesMatchingFragment.cachedProfiles;

                    // The reload task runs only when the fragment's cachedProfiles list is
                    // non-null and non-empty.
                    if (userList != null && userList.size() > 0) {
                        LoadUsersTask task = new LoadUsersTask(couplesMatchingFragment, true);
                        task.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fallback used when linking fails. It signs in with the same credential and, on success,
     * sends the signed-in account's email to mergeUserEmail; on failure it only closes the dialog.
     */
    final void mergeWithAccounts(final AuthCredential credential,
                                 final AppCompatActivity activity, final String navigationTarget, final String extraOne,
                                 final String extraTwo,
                                 final ProgressDialog dialog) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            final FirebaseUser signedInUser = task.getResult().getUser();
                            mergeUserEmail(signedInUser.getEmail(), activity, navigationTarget, extraOne, extraTwo, dialog);
                        } else {
                            dismissProgress(dialog);
                        }
                    }
                });
    }

    /**
     * Asks the server to merge this install into the account for the email. The request carries
     * the email, the push registration token and a request type made by md5 of a fixed label. It
     * also carries daily_redeem when stored reward points are non-empty.
     */
    private void mergeUserEmail(final String email, final Context context, final String navigationTarget,
                                final String extraOne,
                                final String extraTwo,
                                final ProgressDialog dialog) {
        // Stored before the request so sendDefaultProfile and handleNavigation, which read the
        // email back, see the new one.
        StaticMethods.SetEmailId(context, email);
        HashMap<String, String> postParams = new HashMap();
        postParams.put("email", email);
        postParams.put("registration_token", StaticMethods.getCurrentToken(context));
        postParams.put("rt", StaticMethods.md5("USER-MERGE"));
        String rewards = SharedPreferenceMethods.getFromSharedPreference(context, "reward_points");
        if (rewards != null && !rewards.equals("")) {
            postParams.put("daily_redeem", rewards);
        }

        VolleyClientHelper ofStrin = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String result) {
                if (result != null) {
                    try {
                        JSONObject jObject = null;
                        jObject = new JSONObject(result);

                        // An error value of 0 means success; any other value, a null result, a
                        // parse failure or a Volley error only closes the dialog.
                        if (jObject.getInt("error") == 0) {

                            // Read before SetServerUserId overwrites it, so MoEngage's unique id
                            // is updated only when the server returns a different user id.
                            String previousUserId = StaticMethods.GetServerUserId(context);
                            String userId = jObject.getString("userid");
                            StaticMethods.SetServerUserId(context, userId);

                            if (jObject.has("redeempoints")) {
                                SharedPreferenceMethods.setToSharedPreference(context,
                                        "reward_points", jObject.get("redeempoints").toString());
                            }
                            // Read before parseJson, which can replace the default profile with
                            // the last imported one, so setDataToModule gets the profile from
                            // before the import.
                            final UserProfile userProfile = StaticMethods.getDefaultProfile(context);
                            sendDefaultProfile(context);
                            // Parses the same response a second time to rebuild the local profile
                            // list from its profiles array.
                            parseJson(result, context);
                            dismissProgress(dialog);
                            savePurchaseCount(context, jObject);
                            handleNavigation(navigationTarget, context, dialog);
                            setDataToModule(email, userId, userProfile);
                            SharedPreferenceMethods.setToSharedPreference(context, "profile_updated_date",
                                    StaticMethods.getCurrentPurchaseDate());
                           MoEngageEventTracker.setUserAttributeLogin(context, StaticMethods.isSignedUser());

                            //In Moengage upload the useremail Id and userUniqueId
                            MoEngageEventTracker.updateUserEmailId(context, email);
                            if (!userId.equals(previousUserId)) {
                                MoEngageEventTracker.updateUniqueId(context, userId);
                            }
                        } else {
                            dismissProgress(dialog);
                        }
                    } catch (Exception e) {
                        dismissProgress(dialog);
                    }
                } else {
                    dismissProgress(dialog);
                }
            }

            @Override
            public void OnErrorReturned(VolleyError msgError) {
                dismissProgress(dialog);
            }
        });
        String REQUEST_URL = "https://apps.example/app/appcontroller.php";
        ofStrin.getData(context, REQUEST_URL, postParams);
    }

    /**
     * Once any purchase is seen, caPurchaseCount stays "1". A positive purchasecount writes "1";
     * zero or less writes "0" only when the stored value is not already "1". For example, a server
     * count of 0 with a stored "1" leaves "1" in place. When purchasecount is missing, nothing
     * changes.
     */
    private void savePurchaseCount(Context context, JSONObject jObject) {
        try {
            if (jObject.has("purchasecount")) {
                if (jObject.getInt("purchasecount") > 0) {
                    SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "1");
                } else {
                    if (!SharedPreferenceMethods.getFromSharedPreference(context, "caPurchaseCount").equals("1")) {
                        SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the email, user id and profile to the find-astro module as loggedData;
     * FindAstroWebFragment.instance must be set for this to work.
     */
    private void setDataToModule(String email, String userId, final UserProfile userProfile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", userProfile);
        bundle.putString("user_email", email);
        bundle.putString("user_id", userId);
        FindAstroWebFragment.instance.factory.newInstance(bundle, "loggedData");
    }

    /**
     * Rebuilds the local profile database from the response's profiles array. Each entry is a JSON
     * string that is parsed again into an object with dob, tob, name, place_name, gender and
     * chartStyle. The raw string is kept as the user's place JSON.
     */
    private void parseJson(String string, Context context) {
        try {
            JSONObject jObject = new JSONObject(string);
            if (jObject.getInt("error") == 0) {
                String userId = jObject.getString("userid");
                firebaseTracker.track(context, FirebaseTracker.MCA_GENERAL,
                        new String[]{"google_signin", "api", "email_id", userId});

                // Because && binds tighter than ||, this test passes whenever profiles is present
                // and is not the text "null". An empty string then fails in getJSONArray and is
                // caught below, before any user is dropped.
                if (jObject.has("profiles") && (!jObject.getString("profiles").equals("null") &&
                        !jObject.getString("profiles").isEmpty() || jObject.getString("profiles").equals(""))) {
                    JSONArray profiles = jObject.getJSONArray("profiles");
                    DatabaseHandler db = DatabaseHandler.getInstance(context);
                    // All stored users are removed before the loop, so the import replaces the
                    // local list rather than adding to it.
                    db.dropAllUsers();
                    for (int n = 0; n < profiles.length(); n++) {

                        String userProfile = (String) profiles.get(n);
                        JSONObject second = new JSONObject(userProfile);
                        // Imported profiles take the currently selected app language, not a value
                        // from the server.
                        String selectedLanguage = CurrentSelectedStaticVariables.languageCode;
                        String dateofbirth = second.getString("dob");
                        String timeofbirth = second.getString("tob");
                        UserVarients user = new UserVarients();
                        user.setUserName(second.getString("name"));
                        user.setUserDob(dateofbirth);
                        user.setUserPob(second.getString("place_name"));
                        user.setUserTob(timeofbirth);
                        user.setUserLang(selectedLanguage);
                        user.setUserGender(second.getString("gender"));
                        user.setHoroscopeStyle(second.getString("chartStyle"));
                        user.setUserPlaceJson(userProfile);
                        // Falls back to "app" when platform is missing, empty or the text "null".
                        String platform = second.has("platform") && !second.getString("platform").equals("") &&
                                second.get("platform") != null &&
                                !second.getString("platform").equals("null") ? second.getString("platform") : "app";
                        user.setUserProfilePlatform(platform);
                        db.addNewUser(user);
                        // The last profile gets id n+1, which is its 1-based position, and becomes
                        // the default; with three profiles the third gets id 3.
                        if (n == profiles.length() - 1) {
                            user.setUserId(n + 1);
                            StaticMethods.setAsDefaultProfile(context, user);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the default user's place JSON and the stored email to the server. The reply goes to
     * EmptyWebServiceListener and is ignored.
     */
    public void sendDefaultProfile(Context context) {
        HashMap<String, String> postParams = new HashMap();
        UserVarients user = StaticMethods.getDefaultUser(context);
        postParams.put("rt", StaticMethods.md5("GET_DEFUALT_PROFILE"));
        postParams.put("userProfile", user.getUserPlaceJson());
        postParams.put("email", StaticMethods.getEmailId(context));
        WebServiceListener wobj = new WebServiceListener(new EmptyWebServiceListener(), context);
        wobj.setPostRequest(context, postParams);
    }

    /**
     * Opens the referral progress window with the referral text; the back key may cancel it but
     * touches outside may not.
     */
    public void showProgressWindow(Context context) {
        progressDialog = new ProgressDialog(context);
        String loadingText = context.getResources().getString(R.string.referral_progress_text);
        progressDialog = ProgressDialog.show(context, null, loadingText, false, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressWindow() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short Toast with the invalid-referral-code message.
     */
    final void showSnackBar(Context context) {
        String msg = context.getResources().getString(R.string.referral_invalid);
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Asks for a referral code. The sign-in progress dialog is closed first, because this alert
     * takes its place. Continue hands the text to ReferralDialogClickListener, and Cancel goes
     * straight to handleNavigation.
     */
    private void showReferralCodeDialog(final String navigationTarget, final Context context, final ProgressDialog dialog) {

        dismissProgress(dialog);
        AlertDialog.Builder lBuilder = new AlertDialog.Builder(context);

        lBuilder.setTitle(context.getResources().getString(R.string.referral_dialog_title));
        lBuilder.setMessage(context.getResources().getString(R.string.referral_dialog_message));

        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.alerttxt);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The FrameLayout parent lets the margin_20dp margins on the left, top and right take
        // effect around the input field.
        FrameLayout dialogLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lparam = new FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
        lparam.leftMargin = margin;
        lparam.topMargin = margin;
        lparam.rightMargin = margin;
        input.setLayoutParams(lparam);
        dialogLayout.addView(input);
        lBuilder.setView(dialogLayout);

        lBuilder.setPositiveButton(context.getResources().getString(R.string.continue_txt), new ReferralDialogClickListener(this, input, context, navigationTarget, dialog));

        lBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                handleNavigation(navigationTarget, context, dialog);
            }
        });

        lBuilder.show();
    }

    /**
     * Server update after a successful link. A stored referral code is sent as
     * parent_referral_code. A null result closes the dialog, as in mergeUserEmail.
     */
    final void updateUserEmail(final String email, final Context context, final String navigationTarget,
                               final String extraOne,
                               final String extraTwo,
                               final ProgressDialog dialog) {
        StaticMethods.SetEmailId(context, email);
        HashMap<String, String> postParams = new HashMap();
        postParams.put("email", email);
        postParams.put("registration_token", StaticMethods.getCurrentToken(context));
        // The stored value is compared with equals directly, so getFromSharedPreference must
        // return a non-null string for this key.
        if (!SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code").equals("")) {
            postParams.put("parent_referral_code", SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code"));
        }
        postParams.put("rt", StaticMethods.md5("USER-UPDATE"));
        String rewards = SharedPreferenceMethods.getFromSharedPreference(context, "reward_points");
        if (rewards != null && !rewards.equals("")) {
            postParams.put("daily_redeem", rewards);
        }

        VolleyClientHelper ofStrin = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String result) {
                if (result != null) {
                    JSONObject jObject;
                    try {
                        jObject = new JSONObject(result);
                        // Same success handling as in mergeUserEmail, except that the MoEngage
                        // unique id is set unconditionally and no profiles are imported.
                        if (jObject.getInt("error") == 0) {

                            String userId = jObject.getString("userid");
                            StaticMethods.SetServerUserId(context, userId);
                            if (jObject.has("redeempoints")) {
                                SharedPreferenceMethods.setToSharedPreference(context,
                                        "reward_points", jObject.get("redeempoints").toString());
                            }
                            final UserProfile userProfile = StaticMethods.getDefaultProfile(context);
                            sendDefaultProfile(context);

                            MoEngageEventTracker.updateUniqueId(context, userId);
                            MoEngageEventTracker.updateUserEmailId(context, email);

                            savePurchaseCount(context, jObject);

                            // is_first_user is set to true by SignInCompleteListener when linking
                            // succeeds. A first-time user with no stored code is asked for one,
                            // and a first-time user with a stored code sees the cashback dialog.
                            // Anyone else goes straight to navigation. In the first two branches,
                            // navigation runs later from the dialog callbacks.
                            if (SharedPreferenceMethods.getBoolean(context, "is_first_user") &&
                                    SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code").equals("")) {
                                showReferralCodeDialog(navigationTarget, context, dialog);
                            } else if (SharedPreferenceMethods.getBoolean(context, "is_first_user") &&
                                    !SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code").equals("")) {
                                showSuccessDialog(navigationTarget, context, dialog);
                            } else {
                                dismissProgress(dialog);
                                handleNavigation(navigationTarget, context, dialog);
                            }
                            // Runs after whichever branch was taken, even while a referral or
                            // cashback dialog is still open.
                            setDataToModule(email, userId, userProfile);
                        } else {
                            dismissProgress(dialog);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress(dialog);
                    }
                } else {
                    dismissProgress(dialog);
                }
            }

            @Override
            public void OnErrorReturned(VolleyError msgError) {
                dismissProgress(dialog);
            }
        });
        String REQUEST_URL = "https://apps.example/app/appcontroller.php";
        ofStrin.getData(context, REQUEST_URL, postParams);
    }

    /**
     * Shows the cashback dialog. The amount text is the currency symbol followed by
     * getPaymentAmount's result for the remote-config referral amount; if those give "$" and "50",
     * the message receives "$50". The back key and outside touches do not close the dialog, and
     * dismissing it triggers handleNavigation.
     */
    final void showSuccessDialog(final String navigationTarget, final Context context, final ProgressDialog dialog) {
        String paymentamount = StaticMethods.getAppRemoteConfigReferralAmount();
        String currencySymbol = StaticMethods.getCurrencySymbol(context)
                + StaticMethods.getPaymentAmount(context, paymentamount);

        String description = String.format(context.getResources().getString(R.string.received_cashback), currencySymbol);
        CartDialog cartDialog = new CartDialog(context, description, context.getResources().getString(R.string.congratulations));
        cartDialog.show();
        cartDialog.setCancelable(false);
        cartDialog.setCanceledOnTouchOutside(false);
        cartDialog.setButtonText(context.getResources().getString(R.string.ok));
        cartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handleNavigation(navigationTarget, context, dialog);
            }
        });
    }
}
