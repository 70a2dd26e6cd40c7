/*
 * Continues LauncherActivity's flow after a Google sign-in result. It branches first on the
 * activity's pendingDialogAction. Only when that matches none of the three handled actions does it
 * branch on the shared AppConstants.userSignIn flag. Both find-astro paths build a bundle with the
 * default profile, email and server user id, then pass it to FindAstroWebFragment's factory with
 * "login". The "homePage" path opens the referral screen and clears the flag, so it fires once.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.os.Bundle
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.module.findastro.FindAstroWebFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * LauncherActivity's Google sign-in callback: launcherActivity is the LauncherActivity, loginService
 * the GoogleSignInAccount. The shrinker had merged Sentry and In-App Messaging callbacks into this
 * class; they are left out.
 */
class LauncherSignInHandler(val kind: Int, val launcherActivity: Any?, val loginService: Any?) : GoogleSync.LoginCallback {

    override fun onLoginResult(result: String?) {
        val activity = launcherActivity as LauncherActivity
        // A null account is allowed, and then emailId keeps its previous value.
        val googleSignInAccount = loginService as GoogleSignInAccount?
        when (activity.pendingDialogAction) {
            "FIND_ASTRO" -> {
                val bundle = Bundle()
                if (googleSignInAccount != null) {
                    activity.emailId = googleSignInAccount.email.toString()
                }
                bundle.putParcelable("user", StaticMethods.getDefaultProfile(activity))
                bundle.putString("user_email", StaticMethods.getEmailId(activity))
                bundle.putString("user_id", StaticMethods.GetServerUserId(activity))
                // Only the pending FIND_ASTRO path adds caPurchaseCount to the bundle.
                bundle.putString("caPurchaseCount", (SharedPreferenceMethods.getFromSharedPreference(activity,"caPurchaseCount")))

                FindAstroWebFragment.FragmentFactory.newInstance(bundle,"login")
                return
            }
            "NAVIGATION_DRAWER_SIGNIN" -> {
                // Drawer sign-in only redraws the navigation header, and REDEEM_REFERRAL returns
                // with no further step.
                activity.setupNavigationHeader()
                return
            }
            "REDEEM_REFERRAL" -> return
            else -> {}
        }
        // Reached only when pendingDialogAction matched none of the handled actions.
        if(AppConstants.userSignIn == "Findastroreg" || AppConstants.userSignIn == "Findastrologin"){
            val bundle = Bundle()
            bundle.putParcelable("user", StaticMethods.getDefaultProfile(activity))
            bundle.putString("user_email", StaticMethods.getEmailId(activity))
            bundle.putString("user_id", StaticMethods.GetServerUserId(activity))
            FindAstroWebFragment.FragmentFactory.newInstance(bundle,"login")
        }else if (AppConstants.userSignIn == "homePage"){
            activity.openReferral()
            AppConstants.userSignIn = ""
        }
    }

}
