/*
 * Binds one astrologer's details into a card view for the data binding library. A caller sets the
 * model through setAstrologerModel, which marks the flags dirty and schedules a rebind.
 * executeBindings later takes and clears those flags under the lock. It then copies the model's
 * strings into the name, detail, experience, languages, expertise and area views and loads the
 * profile image. Construction maps the layout's views into a slot array, hands them to the base
 * class and marks a full rebind, so the first pass writes every view. mDirtyFlags is the state
 * shared by the setter, executeBindings, hasPendingBindings and invalidateAll.
 */
package com.alvorio.dailyhoroscope.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.loadImage
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.imageview.ShapeableImageView

class AstrologerItemBindingImpl : AstrologerCardBinding {

    /**
     * Bit 1 means the model changed and bit 2 means a full rebind. The initial -1 sets every bit
     * until the private constructor replaces it with 2.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    companion object {
        /**
         * Views with no binding expression sit after the bound views, in slots 8 and 9 of the
         * 10-slot array that mapBindings fills.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.layout_details, 8)

            put(R.id.txt_astrologer_fees, 9)
        }
    }

    /**
     * Stores the model before marking bit 1, so the pass that requestRebind schedules reads the
     * new value; notifyChange tells any listeners registered on this binding.
     */
    override fun setAstrologerModel(astrologerModel: AstrologerModel?) {
        this.astrologerModel = astrologerModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Copies and clears the flags in one locked step, so a setter call made while binding runs
     * sets fresh bits and gets its own pass instead of being lost.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The model is read once, after the flags are cleared.
        val model = astrologerModel

        // Initialize local variables
        var areaText: String? = null
        var nameText: String? = null
        var languagesText: String? = null
        var experienceText: String? = null
        var expertiseText: String? = null
        var profileImageUrl: String? = null
        var detailText: String? = null

        // Extract data from astrologerModel
        if ((dirtyFlags and 3L) != 0L && model != null) {
            // Mask 3 covers both the model bit and the full-rebind bit. With a null model every
            // local stays null, so the rows below are hidden or cleared.
            areaText = model.astrologer_area
            nameText = model.astrologer_name
            languagesText = model.astrologer_language
            experienceText = model.astrologer_experience
            expertiseText = model.astrologer_expertise
            profileImageUrl = model.astrologer_image
            detailText = model.astrologer_detail_description
        }

        // Update UI with extracted data
        if ((dirtyFlags and 3L) != 0L) {

            // Update profile image
            profile_image.loadImage(profileImageUrl)
            // The image is loaded even when the URL is null. Each formatted row sits in its own
            // try, so a failing format or helper call leaves that view as it was and the rows
            // after it still bind.
            try{

                // A null or empty value hides the row, so only real text is passed to the format.
                if (experienceText.isNullOrEmpty()) {
                    experience_text.visibility = View.GONE
                } else {
                    experience_text.visibility = View.VISIBLE
                    experience_text.text =
                        String.format(experience_text.context.getString(R.string.txt_experience), experienceText)
                }
            }catch (e:Exception){

            }

            // TextViewBindingAdapter leaves the view alone when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(detail_text, detailText)
            try{

                // Visibility is set before the text. A null or empty languagesText hides the row,
                // so the !! below only sees a non-null value.
                if (languagesText.isNullOrEmpty()) {
                    languages_text.visibility = View.GONE
                } else {
                    languages_text.visibility = View.VISIBLE
                    languages_text.setText(
                        String.format(
                        languages_text.context.getString(R.string.txt_languages),
                        AppUtils.getProductNames(languagesText!!)))
                }
            }catch (e:Exception){

            }
            TextViewBindingAdapter.setText(name_text, nameText)
            try{

                // Same order as languages: a null or empty expertise hides the row.
                if (expertiseText.isNullOrEmpty()) {
                    expertise_text.visibility = View.GONE
                } else {
                    expertise_text.visibility = View.VISIBLE
                    expertise_text.setText(
                        String.format(
                        expertise_text.context.getString(R.string.txt_specialized),
                        com.alvorio.dailyhoroscope.phaseII.utils.AppUtils.joinJsonStrings(expertiseText!!)))
                }
            }catch (e:Exception){

            }
            try{

                // Same rule for area: null or empty hides it.
                if (areaText.isNullOrEmpty()) {
                    area_text.visibility = View.GONE
                } else {
                    area_text.visibility = View.VISIBLE
                    area_text.setText(
                        String.format(
                        area_text.context.getString(R.string.txt_type),
                        com.alvorio.dailyhoroscope.phaseII.utils.AppUtils.getProductNames(areaText!!)))
                }
            }catch (e:Exception){

            }
        }
    }

    /**
     * Public entry point. mapBindings walks the root and fills 10 slots, finding bound views by
     * their tags and the others by the ids in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            10,
            null,
            sViewsWithIds
        )
    )

    /**
     * Slots follow the layout's order, not the base constructor's parameter order, so each cast
     * picks the slot of that particular view.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[2] as ShapeableImageView?,
        bindings[0] as CardView?,
        bindings[6] as TextView?,
        bindings[7] as TextView?,
        bindings[9] as TextView?,
        bindings[3] as TextView?,
        bindings[1] as TextView?,
        bindings[5] as TextView?,
        bindings[4] as TextView?
    ) {
        // Clears the tags the layout used to mark bound views, now that they are mapped. The root
        // is tagged with this binding so the library can find it from the view.
        profile_image.tag = null
        card.tag = null
        experience_text.tag = null
        detail_text.tag = null
        languages_text.tag = null
        name_text.tag = null
        expertise_text.tag = null
        area_text.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Bit 2 alone passes the mask-3 test, so the first pass runs before any model is set
            // and hides the optional rows.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    /**
     * Replaces any pending bits with the full-rebind bit and schedules a pass. Because mask 3
     * treats both bits alike, the result is the same.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    // The app declares no binding variables (no BR ids); values come in through the typed setters.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observable field is registered, so no field change is ever reported here.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
