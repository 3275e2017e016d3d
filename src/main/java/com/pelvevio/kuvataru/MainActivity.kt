/*
 * Hosts the app's single screen: on creation it registers the daily backup job, turns on
 * edge-to-edge drawing, and renders the app inside a theme that follows the stored dark-mode
 * preference.
 */
package com.pelvevio.kuvataru

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pelvevio.kuvataru.data.backup.BackupManager
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository
import com.pelvevio.kuvataru.ui.theme.KuvaTaruTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var backupManager: BackupManager

    @Inject
    lateinit var userPreferencesRepository: UserPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation after rotation, and the KEEP policy in
        // BackupManager leaves an already scheduled job in place.
        backupManager.scheduleBackup()
        enableEdgeToEdge()
        setContent {
            // The theme starts light until the preference flow emits its first value.
            val darkMode by userPreferencesRepository.darkMode.collectAsState(initial = false)
            KuvaTaruTheme(darkTheme = darkMode) {
                KuvaTaruApp()
            }
        }
    }
}
