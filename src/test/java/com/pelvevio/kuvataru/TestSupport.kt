package com.pelvevio.kuvataru

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Room's database and DataStore are process-wide singletons that outlive Robolectric's fresh
 * application of each test: this rule (order it before the compose rule) starts every test from
 * an empty database and default settings, and hands the test the same database the app uses.
 */
class AppStateRule : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val db: KuvaTaruDatabase get() = KuvaTaruDatabase.getDatabase(context)
    val prefs: UserPreferencesRepository get() = UserPreferencesRepository(context)

    override fun before() {
        // Reflection reaches the cached INSTANCE. Closing and clearing it makes the next
        // getDatabase open a new database for this test's application.
        val field = KuvaTaruDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as KuvaTaruDatabase?)?.close()
        field.set(null, null)
        runBlocking {
            // Profile 0, sound on and night mode off are the starting values every test relies on.
            prefs.updateCurrentProfileId(0L)
            prefs.updateSoundEnabled(true)
            prefs.updateDarkMode(false)
        }
    }
}
