/*
 * Handles the server reply to a profile delete request. On success it removes the local row and
 * the card, and when the deleted profile was the default, it promotes another profile, flags the
 * prediction screens for refresh and restarts the profile list. The progress dialog from
 * showDeleteProgress is closed first on both the success and the error path.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteProfileResponseListener implements VolleyDataListener {
    public final UserProfileAdapter adapter;
    public final long deletedUserId;
    /**
     * The list position that was sent to the server. It is used both to pick a replacement default
     * and to remove the card.
     */
    public final int index;

    public DeleteProfileResponseListener(final UserProfileAdapter adapter, final long deletedUserId, final int index) {
        this.adapter = adapter;
        this.deletedUserId = deletedUserId;
        this.index = index;
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        try {
            Dialog progressDialog = adapter.progressDialog;
            // The dialog may be null if showDeleteProgress failed, or already gone if the user
            // cancelled it with back. Hence the null and showing checks.
            if (progressDialog != null && progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        Toast.makeText(adapter.context, "Couldn't delete profile. Please try again", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnServerDataCompleted(String result) {
        try {
            Dialog progressDialog = adapter.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                adapter.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        final Context ct = adapter.context;

        // A null result skips all local changes and only reaches the tracking call below.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                // The server reports success only as status "0". Any other value keeps the profile
                // locally. A missing status key throws JSONException and shows the same failure
                // toast.
                if (!status.equals("0")) {
                    Toast.makeText(ct, ct.getResources().getString(R.string.profile_delete_failed), Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(ct, ct.getResources().getString(R.string.profile_delete_success), Toast.LENGTH_SHORT).show();

                    /** Remove Profile from SQLite **/
                    DatabaseHandler d = DatabaseHandler.getInstance(ct);
                    // The default id is read before the local row is removed, so the comparison
                    // uses the default as it stood before the delete.
                    long defaultuid = StaticMethods.getDefaultUser(ct).getUserId();
                    d.deleteUser(deletedUserId);

                    // For a non-default profile the screen stays open, and only the card is
                    // removed below.
                    if(deletedUserId == defaultuid) {
                        SharedPreferenceMethods.setBoolean(ct, "isEditedDefaultProfile", true);
                        SharedPreferenceMethods.setBoolean(ct, "shouldRefreshHoroscope", true);
                        SharedPreferenceMethods.setBoolean(ct, "shouldRefreshCareer", true);
                        SharedPreferenceMethods.setBoolean(ct, "shouldRefreshWealth", true);
                        StaticMethods.removeDatesSaved(ct, false);

                        // setting first profile as default
                        final int defaultPosition = (index != 0) ? 0 : 1;
                        StaticMethods.setAsDefaultProfile(ct, adapter.profiles.get(defaultPosition));
                        UserVarients.resetNotifications(ct);
                        Intent i = new Intent(ct, UserListAll.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The context is cast to AppCompatActivity, so this listener needs an
                        // adapter built on an activity. The new task flags replace the stack with
                        // a fresh UserListAll.
                        ct.startActivity(i);
                        ((AppCompatActivity) ct).finish();
                        ((AppCompatActivity) ct).overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                    }

                    /** Remove Profile from List **/
                    UserListAll.removeCardAt(index);
                }
            } catch (JSONException e) {
                Toast.makeText(ct, ct.getResources().getString(R.string.profile_delete_failed), Toast.LENGTH_SHORT).show();
            }
        }

        // The tracking event is sent on every reply, including failure, bad JSON and null results.
        String[] moeEvents = new String[]{"profile", "scr_my_profiles", "none", "delete"};
        adapter.tracker.track(ct, FirebaseTracker.MCA_SET, moeEvents);
    }
}
