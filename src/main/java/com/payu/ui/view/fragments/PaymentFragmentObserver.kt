/*
 * Applies error, input-length and keyboard updates from LiveData to three fragment types, with
 * kind choosing the branch. Kind 0 takes an ErrorResponse for a CardFormFragment. Kind 1 takes an
 * Int maximum length for a SavedCardsFragment's number field. Any other kind takes a Boolean for a
 * PaymentModesFragment.
 */
package com.payu.ui.view.fragments

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.text.InputFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.payu.base.models.ErrorResponse
import com.payu.ui.R
import com.payu.ui.model.utils.ErrorDisplayUtils

class PaymentFragmentObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // The cast is non-null, so a null emission throws here.
                val errorResponse = o as ErrorResponse
                with((fragment as CardFormFragment)) {
                    activity?.run {
                        if (!isFinishing) {
                            // This call runs only while the activity isn't finishing. showError
                            // below runs in either case and receives the activity even when it is
                            // null.
                            com.google.android.material.animation.i.h(
                                applicationContext, errorResponse.errorMessage
                            )
                        }
                    }
                    ErrorDisplayUtils.showError(errorResponse.errorMessage, R.drawable.payu_cards, activity)
                }
            }
            1 -> {
                // Assigning filters replaces any filters already on the field, so afterwards only
                // this limit applies. For example, 19 caps the field at 19 characters.
                val inputLength = o as Int
                (fragment as SavedCardsFragment).numberView?.filters =
                    arrayOf(InputFilter.LengthFilter(inputLength))
            }
            else -> {
                val keyboardVisible = o as Boolean
                with((fragment as PaymentModesFragment)) {
                    activity?.run {
                        if (!isFinishing && !isDestroyed) {
                            val inputMethodManager =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            // The keyboard is hidden using focusTarget's window token, and only
                            // while the activity is alive.
                            inputMethodManager.hideSoftInputFromWindow(focusTarget?.windowToken, 0)
                        }
                    }
                }
            }
        }
    }

}
