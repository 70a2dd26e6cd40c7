/*
 * Routes clicks for two unrelated views through one listener. The clickType set at construction
 * decides how the untyped target and data are cast, so each caller must pass the matching pair or
 * the cast throws.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse
import com.alvorio.dailyhoroscope.phaseII.views.adapter.LanguageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// clickType 0: launcher dialog button; any other value: language list item
class LauncherClickListener(
    private val clickType: Int,
    private val target: Any,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                val activity = target as LauncherActivity
                val dialog = data as Dialog
                // With no retries yet, the soft upgrade download is retried; otherwise the cart
                // table and the stored app count are deleted instead.
                if (activity.retryCount == 0) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { activity.retryDownloadSoftUpGrade() }
                } else {
                    val viewModel = activity.launcherViewModel
                    viewModel.scope.launch(Dispatchers.IO) { viewModel.deleteCartTable() }
                    activity.lifecycleScope.launch(Dispatchers.IO) { activity.deleteMyOPAppCount() }
                }
                // The IO coroutines are not awaited, so the dialog closes and the screen is
                // rebuilt before that work finishes.
                dialog.dismiss()
                activity.initializeScreen()
            }

            else -> {
                val holder = target as LanguageAdapter.LanguageViewHolder
                val item = data as LanguageResponse
                val position = holder.adapterPosition
                // Clicks are ignored while the holder has no adapter position, for example after
                // its item was removed.
                if (position != RecyclerView.NO_POSITION) {
                    // The hosting context must implement LanguageSelectionListener, or this cast
                    // throws.
                    val context = holder.itemView.context as LanguageAdapter.LanguageSelectionListener
                    // BEN and ORI pass fixed display names; every other code forwards the item's
                    // own language name.
                    if (item.languageCode == "BEN") {
                        context.onLanguageSelected(item.languageCode, "Bengali")
                    } else if (item.languageCode == "ORI") {
                        context.onLanguageSelected(item.languageCode, "Oriya")
                    } else {
                        context.onLanguageSelected(item.languageCode, item.language)
                    }
                }
            }
        }
    }
}
