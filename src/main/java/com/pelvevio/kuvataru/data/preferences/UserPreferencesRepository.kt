/*
 * Reads and writes four app settings in a Preferences DataStore named user_preferences, reached
 * through a delegate property on Context. Each setting is a Flow that maps the stored preferences
 * to one value, with a default when the key has never been written. Each update function edits one
 * key in a suspending edit, after which the matching flow emits the new value. The defaults are:
 * dark mode false, done effect CONFETTI, sound true, profile id 0.
 */
package com.pelvevio.kuvataru.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * The user's settings, kept in DataStore; every instance reads the same process-wide store.
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private object Keys {
        val DARK_MODE = booleanPreferencesKey("dark_mode")
        val DONE_EFFECT = stringPreferencesKey("done_effect")
        val SOUND_ENABLED = booleanPreferencesKey("sound_enabled")
        val CURRENT_PROFILE_ID = longPreferencesKey("current_profile_id")
    }

    val darkMode: Flow<Boolean> = context.dataStore.data.map { it[Keys.DARK_MODE] ?: false }

    // No function in this class writes this key, so through this class it always reads CONFETTI.
    val doneEffect: Flow<String> = context.dataStore.data.map { it[Keys.DONE_EFFECT] ?: "CONFETTI" }

    val soundEnabled: Flow<Boolean> = context.dataStore.data.map { it[Keys.SOUND_ENABLED] ?: true }

    // 0 until updateCurrentProfileId has stored a chosen profile.
    val currentProfileId: Flow<Long> = context.dataStore.data.map { it[Keys.CURRENT_PROFILE_ID] ?: 0L }

    suspend fun updateCurrentProfileId(profileId: Long) {
        // edit applies the change atomically as one read-modify-write, so a concurrent edit of
        // another key is not lost.
        context.dataStore.edit { it[Keys.CURRENT_PROFILE_ID] = profileId }
    }

    suspend fun updateSoundEnabled(enabled: Boolean) {
        context.dataStore.edit { it[Keys.SOUND_ENABLED] = enabled }
    }

    suspend fun updateDarkMode(enabled: Boolean) {
        context.dataStore.edit { it[Keys.DARK_MODE] = enabled }
    }
}
