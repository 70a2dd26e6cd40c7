package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.os.Bundle
import com.alvorio.dailyhoroscope.databinding.ActivityAccountDeletionBinding
import com.alvorio.freehoroscope.astrology.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The account deletion screen that Settings opens: a warning, a link to the store's subscription
 * page and, once the terms box is ticked, the delete button that hands on to the logout dialog
 * in deletion mode.
 */
@AndroidEntryPoint
class AccountDeletionActivity : HiltComponentActivityOne() {

    // Read by ActionClickListener, which checks the terms box before deleting.
    @JvmField
    var binding: ActivityAccountDeletionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountDeletionBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.backarrow)
        binding.toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.title = getString(R.string.txt_account_deletion_dialog_title)

        binding.btnManageSubscriptions.setOnClickListener(ActionContextMenuClickListener(this, 0))
        binding.btnDeleteAccount.setOnClickListener(ActionClickListener(this, 0))
    }
}
