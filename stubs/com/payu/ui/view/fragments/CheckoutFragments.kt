/*
 * Stand-in for PayU Checkout Pro's UI (not served here): the checkout screens whose views and state
 * the tree's observers update. The stand-in checkout opens none of them, so they are abstract and
 * hold only what the observers touch; a screen sets its views when it makes them.
 */
package com.payu.ui.view.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.model.adapters.PaymentModeAdapter

/** Whether the phone-number hint picker was shown already. */
class SavedCardsViewModel(var hintShown: Boolean = false)

abstract class SavedCardsFragment : Fragment() {
    var viewModel: SavedCardsViewModel? = null
    val hintRequestCode = 1001
    var errorContainer: View? = null
    var messageView: TextView? = null
    var numberView: EditText? = null
}

abstract class SavedOptionsFragment : Fragment() {
    var headerView: View? = null
    var moreView: View? = null
    var recyclerView: RecyclerView? = null
    var emptyView: View? = null
    var optionsListener: ((PaymentMode) -> Unit)? = null
}

abstract class InputFragment : Fragment() {
    lateinit var inputField: EditText
    var submitButton: View? = null
}

abstract class PaymentModesFragment : Fragment() {
    var paymentModeAdapter: PaymentModeAdapter? = null
    var recyclerView: RecyclerView? = null
    /** The view whose window the keyboard is hidden from. */
    var focusTarget: View? = null
}

abstract class CardFormFragment : Fragment()
