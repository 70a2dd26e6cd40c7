/*
 * Applies keyboard, submit-button and payment-mode-list updates from LiveData, with kind choosing
 * the branch and the value it expects. Kind 0 takes a Boolean and, on true, hides the soft
 * keyboard and clears focus in an InputFragment. Kind 1 takes a Boolean that enables the submit
 * button or dims it. Any other kind takes a PaymentMode list for a PaymentModesFragment.
 */
package com.payu.ui.view.fragments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.payu.base.models.PaymentMode
import com.payu.ui.model.adapters.PaymentModeAdapter

class FocusVisibilityObserver(val fragment: Fragment, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // Hides the soft keyboard and drops focus from the input field
                if (o as Boolean) {
                    (fragment as InputFragment).apply {
                        activity?.run {
                            // The keyboard is touched only while the activity is alive. When
                            // nothing has focus, a new View supplies the token.
                            if (!isFinishing && !isDestroyed) {
                                val inputMethodManager =
                                    getSystemService(Context.INPUT_METHOD_SERVICE)
                                        as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(
                                    (this.currentFocus ?: View(this)).windowToken, 0
                                )
                            }
                        }
                        // Focus is cleared even when the activity is null or finishing.
                        inputField.clearFocus()
                    }
                }
            }
            1 -> {
                val view = (fragment as InputFragment).submitButton
                if (o as Boolean) {
                    view?.alpha = 1F
                    view?.isEnabled = true
                } else {
                    // A disabled button is shown at half opacity.
                    view?.alpha = 0.5F
                    view?.isEnabled = false
                }
            }
            else -> {
                (o as ArrayList<PaymentMode>?)?.let {
                    with((fragment as PaymentModesFragment)) {
                        PaymentModeAdapter(this.activity, this, it).also {
                            // The adapter is kept on the fragment as well as set on the recycler
                            // view, so the fragment can reach it later.
                            this.paymentModeAdapter = it
                            this.recyclerView?.adapter = it
                        }
                    }
                }
            }
        }
    }
}
