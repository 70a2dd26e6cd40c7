/*
 * Pushes LiveData emissions into the saved-cards and saved-options screens through one Observer
 * class, where the kind value fixed at construction picks the branch and the value type it
 * expects. Kind 0 takes a Boolean and, on true, opens the phone-number hint picker from a
 * SavedCardsFragment at most once per view model. Kind 1 takes a String and shows it in the error
 * container. Any other kind takes a SavedOptionsState and rebuilds the header, list and "more"
 * link of a SavedOptionsFragment. Each branch casts the fragment to the type it needs, so a
 * mismatched fragment throws ClassCastException.
 */
package com.payu.ui.view.fragments

import android.content.IntentSender
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.payu.base.models.PaymentMode
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.PaymentOptionsAdapter
import com.payu.ui.model.models.SavedOptionsState

/**
 * One instance serves a single kind, so a fragment that watches several LiveData values registers
 * a separate instance for each.
 */
class CardOptionsObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o1: Any?) {
        when (kind) {
            0 -> {
                // Shows the phone number hint picker once
                if (o1 as Boolean) with((fragment as SavedCardsFragment)) {
                    // A null viewModel makes this comparison false, so the picker is skipped.
                    if (viewModel?.hintShown == false) {
                        if (context != null) {
                            // The request asks for phone-number hints only, and the client options
                            // also set forceEnableSaveDialog.
                            val hintPickerIntent = Credentials.getClient(
                                context!!, CredentialsOptions.Builder().forceEnableSaveDialog()
                                    .build()
                            )
                                .getHintPickerIntent(
                                    HintRequest.Builder().setPhoneNumberIdentifierSupported(true)
                                        .build()
                                )
                            try {
                                // The picker's result comes back to the fragment's
                                // onActivityResult under hintRequestCode.
                                startIntentSenderForResult(
                                    hintPickerIntent.intentSender, hintRequestCode, null, 0, 0, 0, null
                                )
                                // The flag is set only after the launch succeeds, so a failed
                                // launch leaves it false and the next true emission tries again.
                                viewModel?.hintShown = true
                            } catch (e: IntentSender.SendIntentException) {
                                // A failed launch is only logged, and the user sees nothing.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            1 -> {
                // A null or empty string leaves the error container as it is, because this branch
                // only ever shows it.
                val s = o1 as String?
                if (s != null && s.isNotEmpty()) with((fragment as SavedCardsFragment)) {
                    errorContainer?.visibility = View.VISIBLE
                    messageView?.text = s
                }
            }
            else -> {
                (o1 as SavedOptionsState?)?.let { state ->
                    if (!state.paymentModes.isNullOrEmpty()) {
                        state.isLocked.let {
                            // When locked, the header becomes an unlock prompt with a white
                            // background, a lock icon, unlock text and the payer's phone from the
                            // payment params, and the offer text and "more" link are hidden.
                            if (it) {
                                with((fragment as SavedOptionsFragment)) {
                                    headerView?.visibility = View.VISIBLE
                                    moreView?.visibility = View.GONE
                                    headerView?.setBackgroundColor(
                                        ContextCompat.getColor(
                                            requireContext(), R.color.payu_color_ffffff
                                        )
                                    )
                                    headerView?.findViewById<ImageView>(R.id.ivPaymentOptionIcon)
                                        ?.setImageDrawable(context?.getDrawable(R.drawable.payu_lock))
                                    headerView?.findViewById<TextView>(R.id.tvPaymentOptionName)?.text =
                                        context?.getString(R.string.payu_unlock_saved_options)
                                    headerView?.findViewById<TextView>(R.id.tvPaymentOptionDetails)?.text =
                                        context?.run {
                                            getString(
                                                R.string.of_user,
                                                SdkUiInitializer.apiLayer?.payUPaymentParams?.phone
                                            )
                                        }
                                    headerView?.findViewById<TextView>(R.id.tvOfferText)?.visibility =
                                        View.GONE
                                }
                            } else with((fragment as SavedOptionsFragment)) {
                                // When unlocked, the header is hidden and the list of saved
                                // options shows instead.
                                headerView?.visibility = View.GONE
                                (recyclerView)?.visibility = View.VISIBLE
                                // At most three saved options are listed; the rest sit behind "more"
                                val modes = when {
                                    // The elvis binds tighter than the comparison, so a null list
                                    // counts as size 0. With five modes the "more" link shows and
                                    // only the first three are listed. With exactly three the link
                                    // is hidden and all three are listed.
                                    state.paymentModes?.size ?: 0 > 3 -> {
                                        moreView?.visibility = View.VISIBLE
                                        state.paymentModes?.take(3)
                                    }
                                    else -> {
                                        moreView?.visibility = View.GONE
                                        state.paymentModes
                                    }
                                }
                                // Each emission builds a new adapter that uses the fragment's
                                // optionsListener.
                                recyclerView?.adapter = PaymentOptionsAdapter(
                                    context, optionsListener, modes as ArrayList<PaymentMode>?
                                )
                            }
                        }
                    } else (fragment as SavedOptionsFragment).apply {
                        // An empty or null mode list is handled like a null state below: both the
                        // empty view and the header are hidden, and the list and "more" link keep
                        // their last state.
                        emptyView?.visibility = View.GONE
                        headerView?.visibility = View.GONE
                    }
                } ?: (fragment as SavedOptionsFragment).apply {
                    emptyView?.visibility = View.GONE
                    headerView?.visibility = View.GONE
                }
            }
        }
    }
}
