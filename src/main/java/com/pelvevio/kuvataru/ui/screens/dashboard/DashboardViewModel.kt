/*
 * Backs the dashboard screen by turning stored profiles, paths and user preferences into state
 * flows, and by launching writes for the screen's actions. The selected profile id drives the path
 * list, so switching or adding a profile changes which paths are shown. Every action runs in
 * viewModelScope, so a write is cancelled if the view model is cleared before it finishes.
 * Imported and template paths go in as a path row first, and its returned id is then attached to
 * each step.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.dao.PathWithSteps
import com.pelvevio.kuvataru.data.local.dao.ProfileDao
import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val pathDao: PathDao,
    private val profileDao: ProfileDao,
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {

    /**
     * Holds 0L until the preference flow emits, and WhileSubscribed(5000) keeps the upstream
     * collected for five seconds after the last collector leaves.
     */
    val currentProfileId: StateFlow<Long> = userPreferencesRepository.currentProfileId
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    val profiles: StateFlow<List<ChildProfileEntity>> = profileDao.getAllProfiles()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val soundEnabled = userPreferencesRepository.soundEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    val darkMode = userPreferencesRepository.darkMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    @OptIn(ExperimentalCoroutinesApi::class)
    val paths: StateFlow<List<PathWithSteps>> = currentProfileId.flatMapLatest { profileId ->
        pathDao.getAllPathsWithStepsForProfile(profileId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    fun switchProfile(profileId: Long) {
        viewModelScope.launch {
            userPreferencesRepository.updateCurrentProfileId(profileId)
        }
    }

    fun addProfile(name: String) {
        viewModelScope.launch {
            // The id returned by the insert selects the new profile straight away.
            val id = profileDao.insertProfile(ChildProfileEntity(name = name))
            userPreferencesRepository.updateCurrentProfileId(id)
        }
    }

    fun updateProfileAvatar(profile: ChildProfileEntity, uri: String) {
        viewModelScope.launch {
            profileDao.updateProfile(profile.copy(avatarUri = uri))
        }
    }

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val pathAdapter = moshi.adapter(PathWithSteps::class.java)

    fun importPath(json: String) {
        viewModelScope.launch {
            try {
                val importedPath = pathAdapter.fromJson(json)
                if (importedPath != null) {
                    // Reads the last value cached by the state flow, which is still 0L if no
                    // collector has received the stored preference yet.
                    val profileId = currentProfileId.value
                    // The exported id is cleared, and the path is bound to the current profile
                    // with a fresh creation time, so the import is stored as this profile's path.
                    val cloned = importedPath.path.copy(
                        id = 0, 
                        profileId = profileId,
                        createdAt = System.currentTimeMillis()
                    )
                    val newPathId = pathDao.insertPath(cloned)
                    // Each step drops its exported id and is re-pointed at the newly inserted
                    // path.
                    val newSteps = importedPath.steps.map { step ->
                        step.copy(id = 0, pathId = newPathId)
                    }
                    pathDao.insertSteps(newSteps)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deletePath(path: PathEntity) {
        viewModelScope.launch {
            pathDao.deletePath(path)
        }
    }

    fun toggleSound(enabled: Boolean) {
        viewModelScope.launch {
            userPreferencesRepository.updateSoundEnabled(enabled)
        }
    }

    fun toggleDarkMode(enabled: Boolean) {
        viewModelScope.launch {
            userPreferencesRepository.updateDarkMode(enabled)
        }
    }

    fun createFromTemplate(templateTitle: String, imageIds: List<String>, texts: List<String>) {
        viewModelScope.launch {
            val profileId = currentProfileId.value
            // With exactly three images, such as [a, b, c], the type is FIRST_THEN_FINALLY; any
            // other count, including 2 or 4, gives FIRST_THEN.
            val type = if (imageIds.size == 3) "FIRST_THEN_FINALLY" else "FIRST_THEN"
            val path = PathEntity(
                profileId = profileId,
                title = templateTitle,
                templateType = type
            )
            val pathId = pathDao.insertPath(path)
            
            // Texts pair with images by index, and missing ones become "", so images [a, b] with
            // texts [x] give steps (a, "x", 0) and (b, "", 1).
            val pathSteps = imageIds.mapIndexed { index, id ->
                PathStepEntity(
                    pathId = pathId,
                    imageId = id,
                    text = texts.getOrElse(index) { "" },
                    position = index
                )
            }
            pathDao.insertSteps(pathSteps)
        }
    }
}
