/*
 * Shows a settings screen that loads the saved swipe direction and night-mode values from Prefs
 * into a radio group and a switch, and writes them back only when Save is pressed. onCreate
 * inflates the layout, calls setupViews to fill the controls from stored values, then calls
 * setupActions to attach listeners. The back icon closes the screen without writing anything. On
 * save, each value is compared with what is stored and written only if it differs. Any change also
 * sets the SETTINGS_CHANGED flag, and a swipe change also sets SWIPE_DIRECTION_CHANGED. Other
 * screens open it through the companion show method.
 */
package com.lordatix.hifzquran.utility.Settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.utility.K
import com.pixplicity.easyprefs.library.Prefs

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // setupViews runs before setupActions, so the switch's checked-change listener is not
        // attached yet when the stored night-mode value is applied; that is why setupViews writes
        // the label text itself.
        setupViews()
        setupActions()
    }

    fun setupActions() {
        findViewById<ImageView>(R.id.backIV).setOnClickListener {
            // Close the screen without saving
            finish()
        }
        findViewById<Button>(R.id.saveButton).setOnClickListener {

            // Check which radio button is selected
            val lastSwipeSettings = Prefs.getBoolean(K.SWIPE_DIRECTION_HORIZONTAL, true)
            // True means horizontal. The checked id is compared with the horizontal button's id,
            // so a vertical choice, or no choice at all (checkedRadioButtonId of -1), gives false.
            // The stored value defaults to true when it was never saved.
            val newSwipeSettings: Boolean = findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId ==
                    findViewById<RadioButton>(R.id.horizontal_radio_button).id
            if (newSwipeSettings != lastSwipeSettings) {
                Log.d(localClassName, "SWIPE_DIRECTION_HORIZONTAL: $newSwipeSettings")
                Prefs.putBoolean(K.SWIPE_DIRECTION_HORIZONTAL, newSwipeSettings)
                // Both flags are only ever set to true here; this screen never clears them.
                Prefs.putBoolean(K.SETTINGS_CHANGED, true)
                Prefs.putBoolean(K.SWIPE_DIRECTION_CHANGED, true)
            } else {
                Log.d(localClassName, "SWIPE_DIRECTION_HORIZONTAL not changed: $lastSwipeSettings")
            }

            // Next one is Night Mode
            val lastNightModeSettings = Prefs.getBoolean(K.NIGHT_MODE_ENABLED, false)
            // The stored value defaults to false, which matches the default used in setupViews.
            val newNightModeSettings = findViewById<Switch>(R.id.switchButton).isChecked
            if (lastNightModeSettings != newNightModeSettings){
                Prefs.putBoolean(K.NIGHT_MODE_ENABLED, newNightModeSettings)
                Prefs.putBoolean(K.SETTINGS_CHANGED, true)
            }

            finish()
        }
        // Tapping the label flips the switch, which fires the checked-change listener below, so
        // the label text is updated by updateSwitchText rather than here.
        findViewById<TextView>(R.id.switchTV).setOnClickListener {
            toggleNightMode()
        }

        // Set a listener to update the text when the switch state changes
        findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener { _, _ ->
            updateSwitchText()
        }
    }

    fun toggleNightMode() {
        val switchButton = findViewById<Switch>(R.id.switchButton)
        val isChecked = switchButton.isChecked
        switchButton.isChecked = !isChecked
    }

    /**
     * These literal strings must match the ones set in setupViews, so the label reads the same
     * after loading and after a toggle.
     */
    fun updateSwitchText() {
        val switchTextView = findViewById<TextView>(R.id.switchTV)
        val isChecked = findViewById<Switch>(R.id.switchButton).isChecked
        switchTextView.text = if (isChecked) "Enabled" else "Disabled"
    }

    fun setupViews() {
        // Set initial selection based on the saved preference or default choice
        val swipeOrientation = Prefs.getBoolean(K.SWIPE_DIRECTION_HORIZONTAL, true)
        if (swipeOrientation) {
            findViewById<RadioButton>(R.id.horizontal_radio_button).isChecked = true
            findViewById<RadioButton>(R.id.vertical_radio_button).isChecked = false
        } else {
            findViewById<RadioButton>(R.id.horizontal_radio_button).isChecked = false
            findViewById<RadioButton>(R.id.vertical_radio_button).isChecked = true
        }

        val nightModeSettings = Prefs.getBoolean(K.NIGHT_MODE_ENABLED, false)
        if (nightModeSettings){
            findViewById<TextView>(R.id.switchTV).text = "Enabled"
            findViewById<Switch>(R.id.switchButton).isChecked = true
        } else {
            findViewById<TextView>(R.id.switchTV).text = "Disabled"
            findViewById<Switch>(R.id.switchButton).isChecked = false
        }
    }

    companion object {
        /**
         * A null context is ignored without notice. The activity starts with no extras because it
         * reads everything it needs from Prefs itself.
         */
        fun show(context: Context?){
            context ?: return
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
