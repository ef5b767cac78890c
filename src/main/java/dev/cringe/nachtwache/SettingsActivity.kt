/*
 * Reads the stored settings into the two switches and the interval radio group, then writes each
 * change straight back to SettingsStore; there is no save button. The intervals map ties each
 * radio button id to its seconds in both directions, so this screen can only store one of its four
 * values. The about lines are filled once from the package info and from a new SessionStore for
 * the server URL.
 */
package dev.cringe.nachtwache

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import dev.cringe.nachtwache.databinding.ActivitySettingsBinding
import dev.cringe.nachtwache.storage.SessionStore
import dev.cringe.nachtwache.storage.SettingsStore

/**
 * Auto-refresh and confirmation settings, saved in [SettingsStore] as soon as they change, and
 * the about texts.
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var settingsStore: SettingsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        settingsStore = SettingsStore(this)

        val intervals = mapOf(
            binding.radioInterval15.id to 15,
            binding.radioInterval30.id to 30,
            binding.radioInterval60.id to 60,
            binding.radioInterval120.id to 120,
        )
        binding.switchAutoRefresh.isChecked = settingsStore.autoRefreshEnabled
        binding.switchConfirmStartStop.isChecked = settingsStore.confirmBeforeStartStop
        // A stored interval that is not in the map, e.g. 45, checks no button, and the group stays
        // as the layout set it.
        intervals.entries.firstOrNull { it.value == settingsStore.autoRefreshIntervalSeconds }
            ?.let { binding.radioGroupInterval.check(it.key) }

        // The listeners are attached after the stored values are shown, so filling in those values
        // does not write them back.
        binding.switchAutoRefresh.setOnCheckedChangeListener { _, checked ->
            settingsStore.autoRefreshEnabled = checked
        }
        binding.switchConfirmStartStop.setOnCheckedChangeListener { _, checked ->
            settingsStore.confirmBeforeStartStop = checked
        }
        binding.radioGroupInterval.setOnCheckedChangeListener { _, checkedId ->
            intervals[checkedId]?.let { settingsStore.autoRefreshIntervalSeconds = it }
        }

        val info = packageManager.getPackageInfo(packageName, 0)
        binding.textAboutVersion.text = getString(
            R.string.label_about_version, info.versionName, PackageInfoCompat.getLongVersionCode(info)
        )
        binding.textAboutPackage.text = getString(R.string.label_about_package, packageName)
        // Without a stored base URL the server line shows a dash.
        binding.textAboutServer.text = getString(R.string.label_about_server, SessionStore(this).baseUrl ?: "–")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
