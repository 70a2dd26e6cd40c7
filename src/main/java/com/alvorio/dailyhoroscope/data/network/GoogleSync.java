/*
 * Connects a Google sign-in to Firebase and to the app server, then reports the outcome through a
 * LoginCallback. linkWithCredentials and googleSignIn both link the Google credential to the
 * current Firebase user. On the linkWithCredentials path, a successful link leads to
 * updateUserEmail, and a failed link leads to mergeWithAccounts, which signs in with the
 * credential and calls mergeUserEmail to rebuild the local profiles from the server reply. The
 * googleSignIn path only reports an email. Both server paths store the server user id, reward
 * points and purchase flag in preferences, then end with loginResponse receiving Success,
 * sometimes only after the referral or cashback dialogs close.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.FindAstroWebFragment;
import com.alvorio.module.findastro.utilities.UserProfile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleSync {
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Package-visible so the listener classes in this package can read preferences and attach task
     * listeners through it.
     */
    final AppCompatActivity mActivity;
    /**
     * Only the window created by showProgressWindow is stored here; dialogs passed into the other
     * methods are never kept.
     */
    private ProgressDialog progressDialog;
    /**
     * Receives either the literal text Success from the server and referral paths, or an email
     * from the sign-in paths; the listener classes read it directly.
     */
    final LoginCallback loginResponse;
    FirebaseTracker firebaseTracker = new FirebaseTracker();
    public interface LoginCallback {
        void onLoginResult(String email);
    }
    /** The language screen's form of LoginCallback: a sign-in result is a success with that email. */
    public interface Callbacks extends LoginCallback {
        void onSuccess(String email, String name);

        void onError();

        @Override
        default void onLoginResult(String email) {
            onSuccess(email, null);
        }
    }
    public GoogleSync(LoginCallback response, AppCompatActivity activity) {
        mActivity = activity;
        loginResponse = response;
    }

    /**
     * Dismisses a dialog handed in by a caller. A null dialog is skipped, and an exception from
     * dismiss is printed instead of thrown, so failure callbacks can call this without guarding.
     */
    final void dismissProgress(ProgressDialog progress) {
        if (progress != null) try {
            progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a USER-MERGE request for an account that was signed in instead of linked. The email is
     * stored locally before the request, and reward_points is sent as daily_redeem only when it is
     * non-empty. On error 0, the reply's userid and redeempoints are stored, parseJson rebuilds
     * the local profiles, and the flow ends with Success. Any other error code, a parse exception
     * or a request failure only dismisses the progress dialog.
     */
    private void mergeUserEmail(String email, Context context, ProgressDialog progress) {
        StaticMethods.SetEmailId(context, email);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("registration_token", StaticMethods.getCurrentToken(mActivity));
        params.put("rt", StaticMethods.md5("USER-MERGE"));
        String reward_points = SharedPreferenceMethods.getFromSharedPreference(context, "reward_points");
        if (reward_points != null && !reward_points.equals("")) {
            params.put("daily_redeem", reward_points);
        }
        new WebServiceListener(new WebServiceListener.ResponseCallback() {
            @Override public void onSuccess(String response) {
                // A null response re-sends the same request, but only while the network is
                // available; with no network the progress dialog is dismissed.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("error") == 0) {
                            // Read before the new id is stored, so the unique id is updated only
                            // when the server returns a different user; for example, old 12 and
                            // new 12 skip the update.
                            String oldUsrId = StaticMethods.GetServerUserId(context);
                            String userid = jsonObject.getString("userid");
                            StaticMethods.SetServerUserId(context, userid);
                            if (jsonObject.has("redeempoints")) {
                                SharedPreferenceMethods.setToSharedPreference(context, "reward_points", jsonObject.get("redeempoints").toString());
                            }
                            // Read before parseJson runs, and parseJson may replace the stored
                            // users and the default profile.
                            UserProfile userProfile = StaticMethods.getDefaultProfile(mActivity);
                            sendDefaultProfile(mActivity);
                            // parseJson parses the same reply again and stores userid a second
                            // time before it rebuilds the profiles.
                            parseJson(response, context);

                            GoogleSync.this.dismissProgress(progress);
                            SharedPreferenceMethods.setToSharedPreference(context, "profile_updated_date", StaticMethods.getCurrentPurchaseDate());
                            MoEngageEventTracker.setUserAttributeLogin(context, StaticMethods.isSignedUser());
                            MoEngageEventTracker.updateUserEmailId(mActivity, email);
                            if (!userid.equals(oldUsrId)) {
                                MoEngageEventTracker.updateUniqueId(context, userid);
                            }
                            // Purchase history is fetched only on this success branch, after the
                            // server user id for this account has been stored.
                            StaticMethods.getPurchaseHistoryFromServer(context, false);
                            savePurchaseCount(context, jsonObject);
                            loginResponse.onLoginResult("Success");
                            setDataToModule(email, userid, userProfile);
                        } else {
                            GoogleSync.this.dismissProgress(progress);
                        }
                    } catch (final Exception e) {
                        GoogleSync.this.dismissProgress(progress);
                    }
                } else {
                    if (StaticMethods.isNetworkAvailable(context)) {
                        mergeUserEmail(email, context, progress);
                    } else {
                        GoogleSync.this.dismissProgress(progress);
                    }
                }
            }
            @Override public void onFailure(Exception error) {
                GoogleSync.this.dismissProgress(progress);
            }
        }, mActivity).setPostRequest(mActivity, params);
    }

    /**
     * Used when linking fails: signs in with the same credential, then merges the signed-in user's
     * email with the server account. A failed sign-in only dismisses the progress dialog.
     */
    final void mergeWithAccounts(AuthCredential credential, ProgressDialog progress) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                    @Override public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            AuthResult authResult = task.getResult();
                            String email = authResult.getUser().getEmail();
                            mergeUserEmail(email, mActivity, progress);
                        } else {
                            dismissProgress(progress);
                        }
                    }
                });
    }

    /**
     * Rebuilds the local user table from the reply's profiles list and makes the last entry the
     * default profile. Each array element must be a JSON string holding one profile object, and
     * that string is also kept whole as the user's place JSON. Any exception is printed and stops
     * the rebuild at that point.
     */
    private void parseJson(String response, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("error") == 0) {
                String userid = jsonObject.getString("userid");
                StaticMethods.SetServerUserId(context, userid);
                firebaseTracker.track(context, FirebaseTracker.MCA_GENERAL,
                        new String[]{"google_signin", "api", "email_id", userid});
                // Taken together, these clauses admit any profiles value except the text null. A
                // value that is not a JSON array makes getJSONArray throw before any users are
                // dropped.
                if (jsonObject.has("profiles")
                        && (!jsonObject.getString("profiles").equals("null")
                            && !jsonObject.getString("profiles").isEmpty()
                            || jsonObject.getString("profiles").equals(""))) {
                    JSONArray profiles = jsonObject.getJSONArray("profiles");
                    DatabaseHandler db = DatabaseHandler.getInstance(context);
                    // All existing users are removed before the loop, so a throw partway through
                    // leaves only the profiles added so far.
                    db.dropAllUsers();

                    for (int i = 0; i < profiles.length(); i++) {
                        profiles.length();
                        String pro = (String) profiles.get(i);

                        JSONObject user = new JSONObject(pro);
                        // Every rebuilt profile takes the app's current language code, not a value
                        // from the server.
                        String lang = CurrentSelectedStaticVariables.languageCode;
                        String dobString = user.getString("dob");
                        String tobString = user.getString("tob");
                        UserVarients newUser = new UserVarients();
                        newUser.setUserName(user.getString("name"));
                        newUser.setUserDob(dobString);
                        newUser.setUserPob(user.getString("place_name"));
                        newUser.setUserTob(tobString);
                        newUser.setUserLang(lang);
                        newUser.setUserGender(user.getString("gender"));
                        newUser.setHoroscopeStyle(user.getString("chartStyle"));
                        newUser.setUserPlaceJson(pro);
                        // A platform that is missing, empty or the text null is stored as app.
                        if (user.has("platform")
                                && !user.getString("platform").equals("")
                                && user.get("platform") != null
                                && !user.getString("platform").equals("null")) {
                            newUser.setUserProfilePlatform(user.getString("platform"));
                        } else {
                            newUser.setUserProfilePlatform("app");
                        }
                        db.addNewUser(newUser);
                        // Only the last profile becomes the default, with id i + 1; for example,
                        // three profiles give the third one id 3.
                        if (i == profiles.length() - 1) {
                            newUser.setUserId(i + 1);
                            StaticMethods.setAsDefaultProfile(context, newUser);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores caPurchaseCount as a 0 or 1 flag derived from the reply's purchasecount. A positive
     * count writes 1. A count of zero or less keeps an existing 1 and otherwise writes 0, so the
     * flag is not cleared here once set; for example, replies of 2 then 0 leave 1. A missing
     * purchasecount changes nothing.
     */
    private void savePurchaseCount(Context context, JSONObject jsonObject) {
        try {
            if (jsonObject.has("purchasecount")) {
                int count = jsonObject.getInt("purchasecount");
                if (count > 0) {
                    SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "1");
                } else {
                    String previousCount = SharedPreferenceMethods.getFromSharedPreference(context, "caPurchaseCount");
                    if (!previousCount.equals("1")) {
                        SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the default user's place JSON and the stored email, with rt set to the MD5 of the
     * request name as in the other requests here, and ignores the reply. Both server paths call
     * this after storing the server user id.
     */
    public static void sendDefaultProfile(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        UserVarients usr = StaticMethods.getDefaultUser(context);
        params.put("rt", StaticMethods.md5("GET_DEFUALT_PROFILE"));
        params.put("userProfile", usr.getUserPlaceJson());
        params.put("email", StaticMethods.getEmailId(context));
        new WebServiceListener(new EmptyResponseListener(), context).setPostRequest(context, params);
    }



    /**
     * Bundles the profile, email and server user id and passes them to FindAstroWebFragment's
     * factory under the loggedData tag.
     */
    private void setDataToModule(String email, String id, UserProfile usr) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", usr);
        bundle.putString("user_email", email);
        bundle.putString("user_id", id);
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        FindAstroWebFragment.FragmentFactory.INSTANCE.newInstance(bundle, "loggedData");
    }

    /**
     * Asks a first-time user for a referral code once the progress dialog is closed. Continue goes
     * to ReferralDialogClickListener; Cancel ends the flow with Success without checking any code.
     */
    private void showReferralCodeDialog(final AppCompatActivity activity, final ProgressDialog progress) {
        dismissProgress(progress);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.referral_dialog_title));
        builder.setMessage(activity.getResources().getString(R.string.referral_dialog_message));
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The text size is given in raw pixels taken from the alerttxt dimension.
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.alerttxt));
        FrameLayout container = new FrameLayout(activity);
        // The field is wrapped in a frame so that the margin_20dp side and top margins apply to
        // it.
        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = activity.getResources().getDimensionPixelSize( R.dimen.margin_20dp);
        params.topMargin = activity.getResources().getDimensionPixelSize( R.dimen.margin_20dp);
        params.rightMargin = activity.getResources().getDimensionPixelSize( R.dimen.margin_20dp);
        input.setLayoutParams(params);
        container.addView(input);
        builder.setView(container);
        builder.setPositiveButton(activity.getResources().getString(R.string.continue_txt), new ReferralDialogClickListener(this, input, activity)
        );
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                loginResponse.onLoginResult("Success");
            }
        });
        builder.show();
    }

    /**
     * Shows a short toast with the invalid-referral text; ReferralResultCallback calls this when
     * the server rejects a code.
     */
    final void showSnackBar(AppCompatActivity activity) {
        Toast.makeText(activity, activity.getResources().getString(R.string.referral_invalid), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the cashback dialog, with the currency symbol joined directly to the referral amount
     * from remote config; for example, symbol $ and amount 50 give the argument $50. Back presses
     * and outside touches cannot cancel the dialog, and Success is reported only when it is
     * dismissed.
     */
    final void showSuccessDialog(AppCompatActivity activity) {
        String currency = StaticMethods.getCurrencySymbol(activity);
        String amount = StaticMethods.getPaymentAmount(activity, StaticMethods.getAppRemoteConfigReferralAmount());
        String sent = String.format(activity.getResources().getString(R.string.received_cashback), currency + amount);
        CartDialog cartDialog = new CartDialog(activity, sent,
                activity.getResources().getString(R.string.congratulations));
        cartDialog.show();
        cartDialog.setCancelable(false);
        cartDialog.setCanceledOnTouchOutside(false);
        cartDialog.setOkText(activity.getResources().getString(R.string.ok));
        cartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
                loginResponse.onLoginResult("Success");
            }
        });
    }

    /**
     * Sends a USER-UPDATE request for a newly linked account. It adds parent_referral_code when a
     * referral code is stored and daily_redeem when reward points are non-empty. On error 0 it
     * stores the server id and points, then decides how to finish from is_first_user and the
     * stored code.
     */
    final void updateUserEmail(String email, ProgressDialog progress) {
        StaticMethods.SetEmailId(mActivity, email);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("registration_token", StaticMethods.getCurrentToken(mActivity));
        if (!SharedPreferenceMethods.getFromSharedPreference(mActivity, "branch_referral_code").equals("")) {
            params.put("parent_referral_code", SharedPreferenceMethods.getFromSharedPreference(mActivity, "branch_referral_code"));
        }
        params.put("rt", StaticMethods.md5("USER-UPDATE"));
        String reward_points = SharedPreferenceMethods.getFromSharedPreference(mActivity, "reward_points");
        if (reward_points != null && !reward_points.equals("")) {
            params.put("daily_redeem", reward_points);
        }
        new WebServiceListener(new WebServiceListener.ResponseCallback() {
            @Override public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("error") == 0) {
                            dismissProgress(progress);
                            String usrId = jsonObject.getString("userid");
                            StaticMethods.SetServerUserId(mActivity, usrId);
                            if (jsonObject.has("redeempoints")) {
                                SharedPreferenceMethods.setToSharedPreference(mActivity, "reward_points", jsonObject.get("redeempoints").toString());
                            }
                            UserProfile usr = StaticMethods.getDefaultProfile(mActivity);
                            sendDefaultProfile(mActivity);
                            MoEngageEventTracker.updateUniqueId(mActivity, usrId);
                            MoEngageEventTracker.updateUserEmailId(mActivity, email);
                            savePurchaseCount(mActivity, jsonObject);

                            // There are three cases. A first user without a code is asked for one.
                            // A first user who already has a code sees the cashback dialog. Anyone
                            // else has purchase history fetched and gets Success at once. The
                            // first two cases report Success later, from their dialogs.
                            if (SharedPreferenceMethods.getBoolean(mActivity, "is_first_user")
                                    && SharedPreferenceMethods.getFromSharedPreference(mActivity, "branch_referral_code").equals("")) {
                                showReferralCodeDialog(mActivity, progress);
                            } else if (SharedPreferenceMethods.getBoolean(mActivity, "is_first_user")
                                    && !SharedPreferenceMethods.getFromSharedPreference(mActivity, "branch_referral_code").equals("")) {
                                showSuccessDialog(mActivity);
                            } else {
                                StaticMethods.getPurchaseHistoryFromServer(mActivity, false);
                                loginResponse.onLoginResult("Success");
                            }
                            setDataToModule(email, usrId, usr);
                        } else {
                            dismissProgress(progress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress(progress);
                    }
                } else {
                    // A null reply is retried while the network is available; otherwise nothing
                    // more happens in this callback.
                    if (StaticMethods.isNetworkAvailable(mActivity)) {
                        updateUserEmail(email, progress);
                    }
                }
            }
            @Override public void onFailure(Exception error) {
                dismissProgress(progress);
            }
        }, mActivity).setPostRequest(mActivity, params);
    }

    /*To Dismiss Progress window*/
    public void dismissProgressWindow() {
        // Closes only the window from showProgressWindow, and only while it is showing; exceptions
        // are printed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Links the Google ID token to the current Firebase user, and SignInListener then reports an
     * email without any server request. Exceptions, such as from a null current user, are printed
     * and leave the caller's progress dialog open.
     */
    public void googleSignIn(GoogleSignInAccount acct, ProgressDialog progress) {
        try {
            String idToken = acct.getIdToken();
            GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
            FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential)
                    .addOnCompleteListener(mActivity, new SignInListener(this, acct, progress, credential));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an indeterminate window with the referral progress text and keeps it in progressDialog
     * for dismissProgressWindow. A back press cancels it; outside touches do not.
     */
    public void showProgressWindow(AppCompatActivity activity) {
        progressDialog =  new ProgressDialog(activity);
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.referral_progress_text), false, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Makes the same link as googleSignIn, but LinkAccountListener continues into the server
     * update or merge. There is no catch here, so a null current user throws to the caller.
     */
    public void linkWithCredentials(GoogleSignInAccount acct, ProgressDialog progress) {
        String idToken = acct.getIdToken();
        GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(mActivity,
                        new LinkAccountListener(this, acct, progress, credential)
                );
    }
}
