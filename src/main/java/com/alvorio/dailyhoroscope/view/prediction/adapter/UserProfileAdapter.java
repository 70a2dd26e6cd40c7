/*
 * Binds the list of saved birth profiles to cards, and handles each card's select, edit and delete
 * buttons. A tap records the card position in selectedPosition. The dialog listeners and static
 * helpers in this package read that position later, so it must be set before any of them runs.
 * Binding also marks each profile valid or invalid, and select and delete use that flag to decide
 * between acting and showing an alert. Deletion flows from the confirm dialog through
 * showDeleteProgress and requestDelete, and ends in DeleteProfileResponseListener.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.network.WebServiceListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserEditActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class UserProfileAdapter extends RecyclerView.Adapter<UserProfileAdapter.ProfileViewHolder> {
    /**
     * Shared with UserListAll and the delete listeners. Items are read by position, so the order
     * must match the cards on screen.
     */
    public final List<UserVarients> profiles;
    private static final String SERVER_URL = "https://apps.example/service/appcontroller.php";
    public final Context context;
    /**
     * Created by showDeleteProgress and closed by DeleteProfileResponseListener. It is null until
     * the first delete.
     */
    public ProgressDialog progressDialog;
    /**
     * The layout position of the last tapped card. It stays set after the tap so that dialog
     * listeners and the response handler can read it.
     */
    public int selectedPosition;
    public final FirebaseTracker tracker = new FirebaseTracker();

    public UserProfileAdapter(final UserListAll c, final List<UserVarients> profileList) {
        this.profiles = profileList;
        // The context is the UserListAll activity. Several paths cast it back to AppCompatActivity
        // to finish it or set a result.
        this.context = c;
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_recy_holder, parent, false);
        ProfileViewHolder holder = new ProfileViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder holder, int position) {
        // If the card lacks the marker view, the profile is marked invalid and the rest of the
        // binding is skipped.
        try {
            holder.defaultMarker.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            profiles.get(position).setIsValid(false);
            holder.valid = false;
            return;
        }
        try {
            // Even rows get a grey background and odd rows get white. The default profile's green,
            // set further down, overrides both.
            if (position % 2 == 0) {
                holder.card.setBackgroundColor(ContextCompat.getColor(this.context, R.color.browser_actions_bg_grey));
            } else {
                holder.card.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            }
            UserVarients user = profiles.get(position);
            // The default is looked up once per bind, so after a selection the cards only recolour
            // when notifyDataSetChanged runs.
            UserVarients defuser = StaticMethods.getDefaultUser(context);

            final String name = user.getUserName();
            holder.nameText.setText(name);

            final String dob = user.getUserDob();
            String tob = user.getUserTob();
            String convertedDob = null;
            String convertedTime = null;
            try {
                // The stored date is day-month-year with digits. For example, "05-03-1990" is
                // shown as "05 March 1990".
                convertedDob = new java.text.SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(new java.text.SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(dob));
            } catch (Exception e) {
                // an unparseable date shows the stored value
                convertedDob = dob;
            }
            try {
                // The stored time is 24-hour with seconds. For example, "14:30:00" is shown as
                // "02:30 PM".
                convertedTime = new java.text.SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new java.text.SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(tob));
            } catch (Exception e) {
                // an unparseable time shows the stored value
                convertedTime = tob;
            }
            // If parsing failed, the stored values are shown as they are.
            final String finalDob = "Date of birth: " + convertedDob;
            final String pob = "Place: " + user.getUserPob();
            final String finalTob = "Time: " + convertedTime;

            holder.dobText.setText(finalDob);
            holder.pobText.setText(pob);
            holder.tobText.setText(finalTob);

            // The label appears only when the platform string contains "web". A null platform
            // hides it.
            if((user.getUserProfilePlatform() != null &&
                        user.getUserProfilePlatform().contains("web"))) {
                holder.webText.setVisibility(View.VISIBLE);
            } else {
                holder.webText.setVisibility(View.GONE);
            }

            int profilesize = profiles.size();

            /* Handle SelectProfile Button in UI */
            if (profilesize == 1) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.selectButton.setClickable(false);
            } else {
                holder.deleteButton.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.selectButton.setClickable(true);
            }
            holder.selectButton.setTextColor(ContextCompat.getColor(context, R.color.gray));                        // default button color

            // Matching is by local user id. The default card gets a lighter select label and a
            // green background.
            if (defuser.getUserId() == user.getUserId()) {
                final int color = ContextCompat.getColor(context, R.color.light_green);
                holder.selectButton.setTextColor(context.getResources().getColor(R.color.light_gray));
                holder.card.setBackgroundColor(color);
            }

            // The day is parsed to an int, but the month stays a string. "05-03-1990" gives day 5
            // and month "03". A date without dashes throws here and the profile is marked invalid.
            final String[] info = user.getUserDob().split("-");
            final int day = Integer.parseInt(info[0]);
            final String month = info[1];

            ImageView def_img = holder.defaultImage;
            StaticMethods.zodiac_sign(day, month, def_img, context);

            // This flag is what the select and delete buttons check. It is only fresh for cards
            // that have been bound.
            if (StaticMethods.isProfileValid(user)) {
                profiles.get(position).setIsValid(true);
                holder.valid = true;
            } else {
                profiles.get(position).setIsValid(false);
                holder.valid = false;
            }
        } catch (Exception e) {
            // Any failure during binding, including a bad date, marks the profile invalid, so
            // selecting it will offer deletion.
            profiles.get(position).setIsValid(false);
            holder.valid = false;
        }
    }

    /**
     * Posts the chosen profile to the server as the account default. The reply is ignored through
     * EmptyWebServiceListener.
     */
    public static void fetchDefaultProfile(final Context context, final UserVarients userVarient ) {
        final HashMap<String, String> params = new HashMap<>();
        // The request type is sent as an MD5 hash of a fixed tag, not as plain text.
        params.put("rt", StaticMethods.md5("GET_DEFUALT_PROFILE"));
        params.put("userProfile", userVarient.getUserPlaceJson());
        params.put("email", StaticMethods.getEmailId(context));

        WebServiceListener.ResponseCallback callback = new EmptyWebServiceListener();
        WebServiceListener wsl = new WebServiceListener(callback, context);
        wsl.setPostRequest(context, params);
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder
    {
        public final View card;
        public final Button deleteButton;
        public final Button selectButton;
        public final TextView nameText;
        public final TextView dobText;
        public final TextView tobText;
        public final TextView pobText;
        public final TextView webText;
        public final ImageView defaultImage;
        public final ImageView defaultMarker;
        public final FrameLayout holderLayout;
        /**
         * Mirrors the profile's isValid flag for this card. It starts false, so a card bound by an
         * early return stays invalid.
         */
        public boolean valid = false;

        public ProfileViewHolder(@NonNull View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.card);
            this.deleteButton = itemView.findViewById(R.id.btndel);
            // Edit has no field because nothing updates it after construction.
            final Button editButton = itemView.findViewById(R.id.btnedit);
            this.selectButton = itemView.findViewById(R.id.btnsel);
            this.nameText = itemView.findViewById(R.id.username);
            this.dobText = itemView.findViewById(R.id.txtdob);
            this.tobText = itemView.findViewById(R.id.txttob);
            this.pobText = itemView.findViewById(R.id.txtpob);
            this.webText = itemView.findViewById(R.id.txtWeb);
            this.defaultImage = itemView.findViewById(R.id.def_image);
            this.defaultMarker = itemView.findViewById(R.id.def_marker);
            this.holderLayout = itemView.findViewById(R.id.holder_layout);

            this.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is read at tap time, so it reflects any removals since
                    // the card was bound.
                    selectedPosition = ProfileViewHolder.this.getLayoutPosition();
                    if(valid) {
                        // In mode 1005 the tap returns the picked profile to the calling screen
                        // instead of changing the default.
                        if (UserListAll.contextCode == 1005) {
                            finishWithOptedProfile(UserProfileAdapter.this);
                        } else {
                            if(StaticMethods.isNetworkAvailable(context)) {
                                selectProfile(selectedPosition);
                            } else {
                                // Offline, the default is left unchanged and a retry is offered
                                // through the button.
                                StaticMethods.retry(context, selectButton);
                            }
                        }

                        FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(view.getContext());
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "user_profile_switched");
                        firebaseAnalytics.logEvent("user_profile_switched", bundle);

                        String[] moeEvents = new String[] {"select", "scr_my_profiles"};
                        tracker.track(context, FirebaseTracker.MCA_CLICK, moeEvents);
                    } else {
                        // A corrupted profile cannot be selected. The alert's OK button deletes it
                        // instead.
                        showAlert(UserProfileAdapter.this, context.getResources().getString(R.string.corrupted_profile_alert), true);
                    }
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = ProfileViewHolder.this.getLayoutPosition();
                    // In mode 1005, edit first sets the opted-profile result and finishes the
                    // screen, then still opens the editor below.
                    if (UserListAll.contextCode == 1005) {
                        finishWithOptedProfile(UserProfileAdapter.this);
                    }
                    long userId = 0;
                    try {
                        userId = profiles.get(selectedPosition).getUserId();
                    } catch (IndexOutOfBoundsException e) {
                        userId = profiles.get(selectedPosition - 1).getUserId();
                    }

                    Intent i = new Intent(view.getContext(), UserEditActivity.class);
                    // The id travels as a String extra, while the index stays an int.
                    i.putExtra("userId", "" + userId);
                    i.putExtra("userIndex", selectedPosition);
                    i.putExtra("CONTEXT", 1005);
                    i.putExtra("PICK_PROFILE", 1005);

                    // The editor is started before this screen finishes, so returning from the
                    // editor does not land here.
                    view.getContext().startActivity(i);
                    ((AppCompatActivity) context).finish();
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(itemView.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "user_profile_edited");
                    firebaseAnalytics.logEvent("user_profile_edited", bundle);

                    String[] moeEvents = new String[]{"edit", "scr_my_profiles"};
                    tracker.track(context, FirebaseTracker.MCA_CLICK, moeEvents);

                    // This reads selectedPosition again without the fallback, so it needs the
                    // position to be in range.
                    MoEngageEventTracker.setProfileEventActions(context, "Edit", itemView.getContext().getClass().getCanonicalName(), profiles.get(selectedPosition));
                }
            });

            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = ProfileViewHolder.this.getLayoutPosition();

                    // Deletion needs at least one other valid profile
                    boolean isDeletionAllowed = true;
                    int activeProfileCount = 0;
                    final int deletePosition = selectedPosition;
                    // Counts the valid profiles other than the one being deleted. For example,
                    // flags [true, false, true] with index 1 selected give a count of 2, so
                    // deletion is allowed. Flags [false, true] with index 1 selected give 0, so
                    // deletion is refused.
                    for (int i = 0; i < profiles.size(); i++) {
                        if (i != deletePosition) {
                            if (profiles.get(i).isValid()) {
                                activeProfileCount++;
                            }
                        }
                    }

                    if (activeProfileCount >= 1) {
                        isDeletionAllowed = true;
                    } else {
                        isDeletionAllowed = false;
                    }

                    if (isDeletionAllowed) {
                        // In this mode the profile is returned to the caller, and no
                        // confirmation dialog is built on the finishing screen.
                        if (UserListAll.contextCode == 1005) {
                            finishWithOptedProfile(UserProfileAdapter.this);
                            return;
                        }

                        final Context context1 = context;
                        AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                        // The confirmation message is formatted with the profile's name.
                        final String alertMessage = context1.getResources().getString(R.string.delete_alert, profiles.get(selectedPosition).getUserName());
                        builder.setMessage(alertMessage);
                        builder.setCancelable(true);
                        // Yes hands off to DeleteConfirmClickListener, which reads
                        // selectedPosition again when pressed.
                        builder.setPositiveButton(R.string.yes, new DeleteConfirmClickListener(UserProfileAdapter.this));
                        builder.setNegativeButton(context1.getResources().getString(R.string.no), new AlertCancelClickListener());
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(itemView.getContext());
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "user_profile_deleted");
                        firebaseAnalytics.logEvent("user_profile_deleted", bundle);

                        String[] moeEvents = new String[]{"delete", "scr_my_profiles"};
                        tracker.track(context, FirebaseTracker.MCA_CLICK, moeEvents);

                        MoEngageEventTracker.setProfileEventActions(context, "Delete", context.getClass().getCanonicalName(), profiles.get(selectedPosition));
                    } else {
                        // The refusal alert passes false, so its OK button only closes the dialog.
                        showAlert(UserProfileAdapter.this, context.getResources().getString(R.string.only_valid_profile_alert), false);
                    }
                }
            });
        }
    }

    /**
     * Returns the chosen profile to the calling activity. The id is stored through
     * UserVarients.setOptedProfile rather than in the empty result intent, and saved dates are
     * cleared before finishing.
     */
    public static void finishWithOptedProfile(final UserProfileAdapter adapter) {
        long userId = 0;
        try {
            userId = adapter.profiles.get(adapter.selectedPosition).getUserId();
        } catch (IndexOutOfBoundsException e) {
            userId = adapter.profiles.get(adapter.selectedPosition - 1).getUserId();
        }
        StaticMethods.removeDatesSaved(adapter.context,false);
        UserVarients.setOptedProfile(userId);
        Activity activity = (AppCompatActivity) adapter.context;
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, and the OK handler decides
     * whether to delete based on deleteOnConfirm.
     */
    public static void showAlert(final UserProfileAdapter adapter, final String message, final boolean deleteOnConfirm) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new AlertOkClickListener(adapter, deleteOnConfirm));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The server identifies the profile by account id plus list index. The local id only rides
     * along to the listener for the SQLite delete.
     */
    public static void requestDelete(final UserProfileAdapter adapter, final String serveruserId, final int index, final long userId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", serveruserId);
        params.put("index", String.valueOf(index));
        params.put("rt", StaticMethods.md5("DEL-USER"));

        VolleyDataListener cb = new DeleteProfileResponseListener(adapter, userId, index);
        final VolleyClientHelper datahelper = new VolleyClientHelper(cb);
        datahelper.getData(adapter.context, SERVER_URL, params);
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it. Exceptions are
     * swallowed so the caller still sends the request.
     */
    public static void showDeleteProgress(final UserProfileAdapter adapter, final Context ct) {
        try {
            adapter.progressDialog = new ProgressDialog(ct);
            adapter.progressDialog = ProgressDialog.show(ct, null, "Deleting your profile..", false, true);
            adapter.progressDialog.setCancelable(true);
            adapter.progressDialog.setCanceledOnTouchOutside(false);
            adapter.progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Makes the profile at this position the default, both locally and on the server. It then
     * refreshes the list, clears cached dates and notification state, and finishes the screen with
     * RESULT_OK.
     */
    public final void selectProfile(final int position) {
        try {
            // STUBBING PROFILE AS DEFAULT PROFILE
            StaticMethods.setAsDefaultProfile(context, profiles.get(position));

            // SAVE PROFILE AS DEFAULT SERVER-SIDE
            fetchDefaultProfile(context, profiles.get(position));

            // Refresh
            final String profilename = profiles.get(position).getUserName();
            Toast.makeText(context, context.getResources().getString(R.string.set_default_profile_toast_txt, profilename), Toast.LENGTH_SHORT).show();
            // UserListAll.adapter is a static reference to the adapter being shown.
            UserListAll.adapter.notifyDataSetChanged();

            UserVarients.resetNotifications(context);
            StaticMethods.removeDatesSaved(context,false);

            String[] moeEvents = new String[] {"profile", "scr_my_profiles", "none", "select"};
            tracker.track(context, FirebaseTracker.MCA_SET, moeEvents);

            MoEngageEventTracker.setProfileEventActions(context, "Select", context.getClass().getCanonicalName(), profiles.get(position));
            ((AppCompatActivity) context).setResult(Activity.RESULT_OK);

            // LauncherActivity is restarted unless profileSwitchConsultancy is set and all five
            // other switch flags are unset. For example, with only Consultancy true the launcher
            // is skipped, and with Horoscope also true it is restarted.
            if(! ((SharedPreferenceMethods.getBoolean(context, "profileSwitchConsultancy") && !SharedPreferenceMethods.getBoolean(context, "profileSwitchHoroscope")
                    && !SharedPreferenceMethods.getBoolean(context, "profileSwitchCareer")
                    && !SharedPreferenceMethods.getBoolean(context, "profileSwitchWealth")
                    && !SharedPreferenceMethods.getBoolean(context, "profileSwitchCouple")
                    && !SharedPreferenceMethods.getBoolean(context, "profileSwitchyourToday"))
            )) {
                SharedPreferenceMethods.setBoolean(context, "isHoroscopeProfileAltered", true);
                SharedPreferenceMethods.setBoolean(context, "isCareerProfileAltered", true);
                SharedPreferenceMethods.setBoolean(context, "isWealthProfileAltered", true);
                SharedPreferenceMethods.removeBoolean(context, "profileSwitchConsultancy");

                Intent launchIntent = new Intent(context, LauncherActivity.class);
                context.startActivity(launchIntent);
            }

            ((AppCompatActivity) context).finish();
            ((AppCompatActivity) context).overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        } catch (IndexOutOfBoundsException e) {
            // A position past the end retries with the previous index, recursing until it is in
            // range. For example, with 3 profiles position 3 retries at 2. Steps that ran before
            // the exception are not undone.
            if (position > 0 && position >= profiles.size()) {
                selectProfile(position - 1);
            }
        }

    }
}
