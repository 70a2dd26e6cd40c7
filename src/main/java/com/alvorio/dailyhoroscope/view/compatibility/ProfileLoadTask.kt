package com.alvorio.dailyhoroscope.view.compatibility

import android.content.Context
import android.os.AsyncTask
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.model.UserVarients

/**
 * Reads the stored profiles off the main thread into the compatibility screen's list. With two or
 * more (a profile was just added), the newest fills its side of the form; the screen's progress
 * dialog closes either way.
 */
class ProfileLoadTask(
    private val selection: CompatabilityProfileSelection,
    private val context: Context
) : AsyncTask<Void, Void, List<UserVarients>>() {

    override fun doInBackground(vararg params: Void?): List<UserVarients> =
        DatabaseHandler.getInstance(context).ListAllUsers()

    override fun onPostExecute(result: List<UserVarients>) {
        selection.userList.clear()
        selection.userList.addAll(result)
        selection.fillLastProfile()
        selection.hideProgress(context)
    }
}
