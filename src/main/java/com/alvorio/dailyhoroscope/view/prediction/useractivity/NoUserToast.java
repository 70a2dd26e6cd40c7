/*
 * Shows the long no-user toast on a UserListAll activity; the profile loader posts it with
 * runOnUiThread from its background thread.
 */
package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.widget.Toast;

import com.alvorio.freehoroscope.astrology.R;

public final class NoUserToast implements Runnable
{
	public final UserListAll activity;

	public NoUserToast(UserListAll act)
	{
		activity = act;
	}

	@Override
	public final void run()
	{
		Toast.makeText(activity, R.string.no_user, Toast.LENGTH_LONG).show();
	}
}
