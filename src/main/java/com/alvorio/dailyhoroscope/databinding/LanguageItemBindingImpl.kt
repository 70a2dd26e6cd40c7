/*
 * Binds one language entry into a card. titleText shows the language name unless it is English,
 * and descriptionText shows the native name. setLanguage marks bit 1, construction and
 * invalidateAll set bit 2, and executeBindings takes and clears the flags under the lock before
 * writing both views when either bit is set.
 */
package com.alvorio.dailyhoroscope.databinding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse

class LanguageItemBindingImpl : LanguageBaseBinding {

    /**
     * Bit 1 means the language changed and bit 2 means a full rebind. The initial -1 is replaced
     * with 2 by the private constructor.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    override fun setLanguage(language: LanguageResponse?) {
        mLanguage = language
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // Extract current language details
        val languageObj = mLanguage
        var languageText: String? = null
        var currentLanguageText: String? = null

        // With a null language both locals stay null. Null is not "English", so titleText is shown
        // with no text.
        if ((dirtyFlags and 3L) != 0L && languageObj != null) {
            languageText = languageObj.language
            currentLanguageText = languageObj.nativeLanguage
        }

        // Execute UI bindings
        if ((dirtyFlags and 3L) != 0L) {
            try {
                // Only the exact string "English" hides the title; "english" or any other value
                // shows it.
                if (languageText != "" && languageText == "English") {
                    titleText.visibility = View.GONE
                } else {
                    titleText.visibility = View.VISIBLE
                    titleText.text = languageText
                }
            }catch (e:Exception){

            }

            TextViewBindingAdapter.setText(descriptionText, currentLanguageText)
        }
    }

    /**
     * No id map is passed, so only the three tagged views are found, in slots 0 to 2.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            3,
            null,
            null
        )
    )

    /**
     * This base constructor takes the root first and the binding component last, unlike the other
     * bindings.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        root,
        bindings[2] as TextView?,
        bindings[1] as TextView?,
        bindings[0] as CardView?,
        bindingComponent
    ) {
        cardView.tag = null
        titleText.tag = null
        descriptionText.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Bit 2 passes the mask-3 test, so the first pass runs before setLanguage is called.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    // The app declares no binding variables (no BR ids); values come in through the typed setters.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observable field is registered, so no field change is ever reported here.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
