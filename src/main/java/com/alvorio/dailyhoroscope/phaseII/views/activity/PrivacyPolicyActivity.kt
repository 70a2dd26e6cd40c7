/*
 * Shows the privacy policy as HTML text under a toolbar whose back arrow closes the screen. The
 * layout is inflated and its two views are looked up by hand, so onCreate either finishes setup
 * and returns, or throws naming the first view it could not find.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.alvorio.freehoroscope.astrology.R

class PrivacyPolicyActivity : HiltComponentActivityTwo() {

    private lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // Views are bound by hand; a missing view is reported by its resource name
        val view = inflater.inflate(R.layout.activity_terms_services, null, false)
        // missingViewId tracks the lookup being tried. If terms is absent it stays R.id.terms;
        // once terms is found it becomes R.id.toolbar, so a missing toolbar is the one reported.
        var missingViewId = R.id.terms
        val terms = ViewBindings.findChildViewById<TextView>(view, R.id.terms) as TextView?
        if (terms != null) {
            missingViewId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) as Toolbar?
            if (toolbar != null) {
                // The root is cast to CoordinatorLayout, so the layout's root view must be of that
                // type.
                binding = ToolbarBinding(view as CoordinatorLayout, terms, toolbar)

                setContentView(binding.root)
                setSupportActionBar(binding.toolbar)
                binding.toolbar.setNavigationIcon(R.drawable.backarrow) // add back arrow icon
                // The title comes from resources, replacing whatever the toolbar showed; the !!
                // relies on setSupportActionBar just above.
                supportActionBar!!.setTitle(resources.getString(R.string.privacy))


                binding.toolbar.setNavigationOnClickListener {
                    finish()
                }

                (binding.appBar as TextView).text =
                    HtmlCompat.fromHtml(getString(R.string.privacy_policy), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Returning here skips the throw below; it is reached only when both views were
                // found.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with no items added means the menu is shown empty.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }


}
