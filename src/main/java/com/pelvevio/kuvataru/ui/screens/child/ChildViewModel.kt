/*
 * Shows one path's steps to a child, lets them tick steps off or reset them, and keeps the current
 * profile's daily streak. Step changes are written through PathDao. When every step is done, the
 * streak is advanced at most once per calendar day, using the profile ID from
 * UserPreferencesRepository. The done effect and sound settings are exposed as state with fallback
 * defaults.
 */
package com.pelvevio.kuvataru.ui.screens.child

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.dao.PathWithSteps
import com.pelvevio.kuvataru.data.local.dao.ProfileDao
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Calendar
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChildViewModel @AssistedInject constructor(
    private val pathDao: PathDao,
    private val profileDao: ProfileDao,
    private val userPreferencesRepository: UserPreferencesRepository,
    @Assisted private val pathId: Long
) : ViewModel() {

    /**
     * Collects only while observed, stays active 5 seconds after the last subscriber leaves, and
     * holds null until the first row arrives.
     */
    val pathWithSteps: StateFlow<PathWithSteps?> = pathDao.getPathWithStepsById(pathId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    @AssistedFactory
    interface Factory {
        fun create(pathId: Long): ChildViewModel
    }

    val doneEffect: StateFlow<String> = userPreferencesRepository.doneEffect
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "CONFETTI")

    val soundEnabled: StateFlow<Boolean> = userPreferencesRepository.soundEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Unticking a step never lowers the streak, because the completion check acts only when all
     * steps are done.
     */
    fun toggleStepDone(step: PathStepEntity) {
        viewModelScope.launch {
            pathDao.updateStep(step.copy(isDone = !step.isDone))
            checkPathCompletion()
        }
    }

    private fun checkPathCompletion() {
        viewModelScope.launch {
            // Takes one emission from a new DAO query rather than the cached pathWithSteps value.
            val path = pathDao.getPathWithStepsById(pathId).first() ?: return@launch
            // A path with no steps counts as complete, since all on an empty list is true.
            val allDone = path.steps.all { it.isDone }
            if (allDone) {
                updateStreak()
            }
        }
    }

    private suspend fun updateStreak() {
        val profileId = userPreferencesRepository.currentProfileId.first()
        val profile = profileDao.getProfileById(profileId) ?: return
        
        // Both calendars use the device's default time zone, so a day is the local calendar day.
        val now = Calendar.getInstance()
        val last = Calendar.getInstance()
        last.timeInMillis = profile.lastCompletedTimestamp

        // Check if already completed today
        if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR) &&
            profile.lastCompletedTimestamp != 0L
        ) {
            // A zero timestamp means no earlier completion and never counts as today.
            return
        }

        // Stepping back one day rolls over year boundaries, so 1 January becomes 31 December of
        // the prior year.
        now.add(Calendar.DAY_OF_YEAR, -1)
        val isYesterday = now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)

        // Example: a streak of 3 last completed yesterday becomes 4, and a two-day gap resets it
        // to 1.
        val newStreak = if (isYesterday) profile.streakCount + 1 else 1

        profileDao.updateProfile(
            profile.copy(
                streakCount = newStreak,
                lastCompletedTimestamp = System.currentTimeMillis()
            )
        )
    }

    fun resetPath() {
        viewModelScope.launch {
            // Uses the cached value, so nothing is reset while no emission has arrived.
            val path = pathWithSteps.value ?: return@launch
            path.steps.forEach { step ->
                if (step.isDone) {
                    pathDao.updateStep(step.copy(isDone = false))
                }
            }
        }
    }
}
