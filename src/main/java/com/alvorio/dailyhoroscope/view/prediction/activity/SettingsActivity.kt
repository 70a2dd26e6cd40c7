/*
 * Builds the settings screen, loads saved values into its controls and wires each button to a
 * shared listener class chosen by a type number. The phone field, WhatsApp checkbox, phone switch
 * and scroll view are public so that ButtonClickListener type 0 can read them when Save is tapped.
 * The panchanga notification switches are filled from AppPreferences, and the panchanga switch
 * toggles the visibility of both sub-option layouts. Back navigation finishes the activity with a
 * custom transition.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionClickListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.DismissListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.PrivacyClickListener
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class SettingsActivity : BaseActivity() {
    /**
     * The lateinit views are assigned in onCreate, and reading one before onCreate has run throws,
     * so listeners that touch them must only fire after setup.
     */
    lateinit var phoneEditText: EditText
    lateinit var whatsappCheckBox: CheckBox
    lateinit var phoneSwitch: SwitchCompat
    lateinit var scrollView:NestedScrollView
    lateinit var whatsappCard: CardView
    lateinit var deleteAccountButton: AppCompatButton
    /**
     * Copies the five switch states into the given map under the same keys that onCreate reads
     * from the saved panchanga settings. Earlier values for those keys are overwritten and any
     * other entries stay.
     */
    fun collectPreferences(
        collectedPreferences: HashMap<String, Boolean>,
        allPreferences: SwitchCompat,
        morningAbhijithSwitch: SwitchCompat,
        morningRahukaalSwitch: SwitchCompat,
        rahukaalSwitch: SwitchCompat,
        abhijithSwitch: SwitchCompat,
    ) {
        collectedPreferences["panchanga"] = allPreferences.isChecked
        collectedPreferences["rahukaal"] = rahukaalSwitch.isChecked
        collectedPreferences["morningAbhijith"] = morningAbhijithSwitch.isChecked
        collectedPreferences["abhijith"] = abhijithSwitch.isChecked
        collectedPreferences["morningRahukaal"] = morningRahukaalSwitch.isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        scrollView = findViewById<NestedScrollView>(R.id.scrollViewLayout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(getString(R.string.action_settings))
        }
        whatsappCard = findViewById(R.id.card_whatsapp)
        phoneEditText = findViewById(R.id.phno_edt)
        whatsappCheckBox = findViewById<CheckBox>(R.id.whatsapcheckbox)
        phoneSwitch = findViewById<SwitchCompat>(R.id.phn_switch)
        deleteAccountButton = findViewById(R.id.btn_account_deletion)
        // Foreign users never see the WhatsApp card, and all other users get it shown explicitly.
        if (StaticMethods.isForeignUser(this)) {
            whatsappCard.visibility = View.GONE
        } else {
            whatsappCard.visibility = View.VISIBLE
        }
        val localNumber = SharedPreferenceMethods.getFromSharedPreference(this, "phoneNumber")
        val whatsAppPermissionCheckBox =
            SharedPreferenceMethods.getBoolean(this, "is_whatsapp_permission_enabled")
        // An empty stored number leaves the field as it was inflated.
        if (localNumber != "") {
            phoneEditText.setText(localNumber)
        }
        // The stored flag is cast to Boolean here, and the same value is set again at the end of
        // onCreate.
        whatsappCheckBox.isChecked = whatsAppPermissionCheckBox as Boolean
        // The field starts out editable only if the switch is already checked in the inflated
        // layout.
        phoneEditText.isEnabled = phoneSwitch.isChecked
        phoneSwitch.setOnClickListener(DismissListener(this, 2))
        deleteAccountButton.setOnClickListener(
            PrivacyClickListener(
                this,
                1
            )
        )
        val saveButton = findViewById<Button>(R.id.save_btn)
        // Type 0 selects the phone-saving branch, which reads the four public views assigned
        // above.
        saveButton.setOnClickListener(ButtonClickListener(this, 0))

        toolbar.setNavigationIcon(R.drawable.backarrow)
        val progressBar = findViewById<ProgressBar>(R.id.supportactivity_progress)
        toolbar.setNavigationOnClickListener(
            ActionClickListener(this, 1)
        )
        val panchangaNotification =
            findViewById<LinearLayout>(R.id.sub_cat_ll1)
        val abhijithAndRahukaalLayout = findViewById<LinearLayout>(R.id.sub_cat_ll2)

        // Starts empty and is handed to the save listener together with the same five switches
        // that collectPreferences takes.
        val newSettings = HashMap<String, Boolean>()
        val saveNotifButton = findViewById<Button>(R.id.save_notifpref_btn)

        val panchangaSwitch = findViewById<SwitchCompat>(R.id.panchanga_switch)

        val morningAbhijithSwitch = findViewById<SwitchCompat>(R.id.mng_abhijith)

        val morningRahukaalSwitch = findViewById<SwitchCompat>(R.id.mng_rahukal)

        val rahukaalSwitch = findViewById<SwitchCompat>(R.id.rahukal_switch)

        val abhijithSwitch = findViewById<SwitchCompat>(R.id.abhijith_switch)

        val panchangaNotificationSettings =
            AppPreferences.getPanchangaNotificationSettings(this@SettingsActivity)

        // With no saved settings, every switch and both sub-layouts keep their layout defaults.
        // Once the map is non-empty, all five keys must hold Booleans, because each one is cast
        // directly.
        if (!panchangaNotificationSettings.isEmpty()) {
            // Panchanga on shows both sub-option layouts and off hides them, while the four
            // sub-switches are restored either way.
            if (panchangaNotificationSettings["panchanga"] as Boolean) {
                panchangaSwitch.isChecked = true
                panchangaNotification.visibility = View.VISIBLE
                abhijithAndRahukaalLayout.visibility = View.VISIBLE
            } else {
                panchangaSwitch.isChecked = false
                panchangaNotification.visibility = View.GONE
                abhijithAndRahukaalLayout.visibility = View.GONE

            }
            rahukaalSwitch.isChecked = panchangaNotificationSettings["rahukaal"] as Boolean
            abhijithSwitch.isChecked = panchangaNotificationSettings["abhijith"] as Boolean
            morningRahukaalSwitch.isChecked =
                panchangaNotificationSettings["morningRahukaal"] as Boolean
            morningAbhijithSwitch.isChecked =
                panchangaNotificationSettings["morningAbhijith"] as Boolean
        }
        saveNotifButton.setOnClickListener(
            SettingsSaveClickListener(
                this,
                newSettings,
                panchangaSwitch,
                morningAbhijithSwitch,
                morningRahukaalSwitch,
                rahukaalSwitch,
                abhijithSwitch,
            )
        )

        // This onClickListener hides the submenus of panchanga notifications
        panchangaSwitch.setOnClickListener(
            SwitchVisibilityClickListener(
                panchangaSwitch,
                panchangaNotification,
                abhijithAndRahukaalLayout
            )
        )

        whatsappCheckBox.isChecked =
            SharedPreferenceMethods.getBoolean(this, "is_whatsapp_permission_enabled") as Boolean
    }


    /**
     * Finishes explicitly after the default back handling, then replaces the exit transition with
     * the open-scale and close-translate animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    companion object {
        /** Read by the shared click listeners before they cast (the shrinker's class-init touch). */
        @JvmField
        var initMarker = 0
    }
}
