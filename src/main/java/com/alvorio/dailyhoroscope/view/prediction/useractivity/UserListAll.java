/*
 * Shows the stored user profiles in a RecyclerView, loading them from the database in a background
 * task and binding them to a UserProfileAdapter. The list, view, adapter and context code are
 * static so removeCardAt can change rows without an instance, but only after onCreate and the
 * loader have set them. A CONTEXT extra of 1005 marks a pick-profile flow that jumps to adding a
 * profile when one row is shown. Back presses and results branch on the from and category_id
 * extras to reopen the launcher or the confirm screen, or just close.
 */
package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity;
import com.alvorio.dailyhoroscope.view.prediction.adapter.UserProfileAdapter;
import com.alvorio.dailyhoroscope.view.prediction.fragment.SunSignTabClickListener;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;

import java.util.ArrayList;
import java.util.List;

public class UserListAll extends BaseActivity
{
	/**
	 * Static so removeCardAt can reach it; reassigned each time onCreate runs.
	 */
	public static RecyclerView        cardList;
	public static UserProfileAdapter  adapter;
	/**
	 * Replaced wholesale by the loader's database result, so a reference taken before loading ends
	 * still points at the empty list from onCreate.
	 */
	public static List<UserVarients>  userList;
	public ProgressBar                progressBar;
	/**
	 * Read from the CONTEXT extra; 1005 enables the single-row shortcut in onPostExecute and is
	 * forwarded to UserAddActivity.
	 */
	public static int          contextCode;
	/**
	 * Set from the from extra; googleSync and confirm select special back and result paths.
	 */
	public String             fromSource = "";
	/**
	 * Non-empty only when a category_id extra was given, which sends back presses to the launcher.
	 */
	public String 			   categoryId = "";
	public final FirebaseTracker tracker = new FirebaseTracker();

	/**
	 * On any exception the rows are redrawn from the list. Adapter notifications use index + 1, which
	 * is one past the list position.
	 */
	public static void removeCardAt(int index)
	{
		try
		{
			// The list entry is removed before the view at the same index; an out-of-range index
			// throws here and goes to the catch.
			userList.remove(index);
			cardList.removeViewAt(index);

			adapter.notifyDataSetChanged();
			adapter.notifyItemRemoved(index + 1);
			adapter.notifyItemRangeChanged(index + 1, userList.size());

		} catch (Exception ignored)
		{
			// The list may already have lost the entry, so the rows are redrawn from it.
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}

	public final void openAddProfile()
	{
		Intent intent =  new Intent(this, UserAddActivity.class);
		// The current context code travels on, and both PICK_PROFILE and the request code carry
		// 1005.
		intent.putExtra("CONTEXT", contextCode);
		intent.putExtra("from", "ADD");
		intent.putExtra("PICK_PROFILE", 1005);
		startActivityForResult(intent, 1005);
		finish();
		// The transition override follows startActivity and finish so it applies to this switch.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		MoEngageEventTracker.setProfileTracking(getApplicationContext(),getLocalClassName(),UserAddActivity.class.getCanonicalName());
	}

	public final com.google.firebase.appindexing.a buildIndexAction() {
		String pkg_name;
		Uri artistAppUrl = Uri.parse("https://www.app.example/");
		try {
			// appendPath below encodes this whole string as one path segment, so its slashes and
			// colon are percent-escaped in the final URL.
			pkg_name = "android-app://" + getPackageManager().getPackageInfo(getPackageName(), 0).packageName + "/https/www.app.example/";
		} catch (PackageManager.NameNotFoundException e) {
			// when the package is not found, an empty path is used
			e.printStackTrace();
			pkg_name = "";
		}
		String url = artistAppUrl.buildUpon().appendPath(pkg_name).build().toString();
		Bundle metadata = new Bundle();
		// Title and URL are checked before the object is made; a literal title and a built string
		// cannot be null here.
		Preconditions.checkNotNull("User List");
		Preconditions.checkNotNull(url);
		Preconditions.checkNotNull("User List", "setObject is required before calling build().");
		Preconditions.checkNotNull(url, "setObject is required before calling build().");
		// A new object is built on every call; onStart and onStop each call this method
		// separately.
		return new zzc("ViewAction", "User List", url, null, new zzb(), null, metadata);
	}

	@Override
	public final void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
		// setResult(-1) equals RESULT_OK and is set only when the returned CONTEXT extra is 1005.
		if(resultCode == Activity.RESULT_OK && data.getIntExtra("CONTEXT", 0) == 1005)
			setResult(-1);
		// The confirm source always reopens ConfirmProfileActivity; otherwise any request other
		// than 1005 closes this screen, while a 1005 result leaves it open.
		if (fromSource.equals("confirm"))
		{
			Intent  intent = new Intent(this,ConfirmProfileActivity.class);
			startActivity(intent);
		}
		else if (requestCode != 1005) {
			finish();
		}

	}

	@Override
	public final void onBackPressed()
	{
		// super runs first and may already finish this activity; the branches below choose what
		// opens next.
		super.onBackPressed();
		if (categoryId.equals("")){
			// fromSource can be null here if the from extra was present but held null, which these
			// checks guard against.
			if (fromSource != null && fromSource.equals("googleSync")) {
				Intent intent = new Intent(this, LauncherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
			} else
			if (fromSource != null && fromSource.equals("confirm")) {
				Intent intent = new Intent(this, ConfirmProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
			} else {
				// After the default profile was edited, saved dates are cleared and the flag is
				// dropped; unless a consultancy switch flag was set, isApiCallNeeded is stored and
				// the launcher is restarted as a new, cleared task.
				if (SharedPreferenceMethods.getBoolean(this,"isEditedDefaultProfile")){
					SharedPreferenceMethods.removeBoolean(this,"isEditedDefaultProfile");
					StaticMethods.removeDatesSaved(this, false);
					if (SharedPreferenceMethods.getBoolean(this,"profileSwitchConsultancy")) {
						SharedPreferenceMethods.removeBoolean(this,"profileSwitchConsultancy");
					} else {
						SharedPreferenceMethods.setBoolean(this, "isApiCallNeeded", true);
						Intent intent = new Intent(this, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					finish();
					overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
				} else {
					finish();
					overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
				}
			}
		} else{
			Intent intent = new Intent(this, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_list);
		progressBar = findViewById(R.id.progressbaruserlist);
		final Toolbar toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
			getSupportActionBar().setTitle(getString(R.string.user_profiles));

		toolbar.setNavigationIcon(R.drawable.backarrow);

		// An empty list is in place before the loader starts, so static users never see null once
		// onCreate has run.
		userList = new ArrayList<>();
		cardList = (RecyclerView)findViewById(R.id.cardList);
		cardList.setHasFixedSize(true);
		cardList.setLayoutManager(new GridLayoutManager(this, 1));
		// This second call replaces the grid manager, so the LinearLayoutManager is the one in
		// effect.
		cardList.setLayoutManager(new LinearLayoutManager(this));
		progressBar.setVisibility(View.VISIBLE);
		// Must be read before the loader starts, since onPostExecute compares it with 1005.
		contextCode = getIntent().getIntExtra("CONTEXT", 0);
		// The thread pool executor lets this load run alongside other AsyncTasks rather than queue
		// behind them on the serial executor.
		new ProfileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		toolbar.setNavigationOnClickListener(new SunSignTabClickListener(this, 1));

		findViewById(R.id.fab).setOnClickListener(new NavigationClickListener(this, 2));

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("from")) {
			fromSource = extras.getString("from");
		}
		if (extras != null && getIntent().hasExtra("category_id") && extras.getString("category_id") != null) {
			categoryId = extras.getString("category_id");
		}
	}

	public final class ProfileLoadTask extends AsyncTask<Void,Void,List<UserVarients>>
	{
		@Override
		public final List<UserVarients> doInBackground(Void[] params)
		{

			// Runs off the UI thread and replaces the static list with the database rows.
			userList = DatabaseHandler.getInstance(UserListAll.this).ListAllUsers();
			MoEngageEventTracker.setUserAttributeProfileCount(getApplicationContext(),userList.size());
			// An empty result posts NoUserToast to the UI thread and sends a debug event carrying
			// the count, which is 0 here.
			if(userList.size() < 1) {
				UserListAll.this.runOnUiThread(new NoUserToast(UserListAll.this));
				String[] params1 = { "error" , "scr_my_profiles" , "profile" , userList.size()+"" };
				tracker.track(UserListAll.this, FirebaseTracker.MCA_DEBUG, params1);
			}
			return userList;
		}
		@Override
		public final void onPostExecute(List<UserVarients> var)
		{
			super.onPostExecute(var);
			try
			{
				progressBar.setVisibility(View.GONE);
				// var is the same list object now stored in userList.
				adapter = new UserProfileAdapter(UserListAll.this,var);
				cardList.setAdapter(adapter);
				// With context 1005 and exactly one adapter row, the user goes straight to adding
				// a profile.
				if (contextCode == 1005 && adapter.getItemCount() == 1)
					openAddProfile();

			} catch (Exception ignored)
			{
			}
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// The static analytics flag is cleared while paused and set again in onResume before the
		// visit is tracked.
		MyApplication.analyticsEnabled = false;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		MyApplication.analyticsEnabled = true;
		String[] params = { "none" , "scr_my_profiles" };
		// A visit event is sent on every resume, not only the first one.
		tracker.track(this, FirebaseTracker.MCA_VISIT, params);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The action passed here is rebuilt by buildIndexAction on each start.
		com.google.firebase.appindexing.e.b(this).c((zzc) buildIndexAction());
	}

	@Override
	public final void onStop()
	{
		// This call comes before super.onStop(), so it runs while the activity is still started.
		com.google.firebase.appindexing.e.b(this).a((zzc) buildIndexAction());
		super.onStop();
	}
}
