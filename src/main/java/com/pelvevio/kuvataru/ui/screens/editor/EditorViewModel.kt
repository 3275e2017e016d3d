/*
 * Holds the editable state of one path (title, ordered steps and celebration audio) for a Compose
 * editor screen, and writes it back through PathDao. On creation it either loads a stored path by
 * id or builds placeholder steps from a template. updateStep and moveStep build a new steps list
 * and assign it, so observers of the state see a new value. savePath inserts or updates the path
 * row, then deletes and reinserts all of its steps, with isSaving blocking overlapping saves.
 */
package com.pelvevio.kuvataru.ui.screens.editor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class EditorViewModel @AssistedInject constructor(
    private val pathDao: PathDao,
    private val userPreferencesRepository: UserPreferencesRepository,
    @Assisted private val pathId: Long?,
    @Assisted private val templateType: String?
) : ViewModel() {
    
    var title by mutableStateOf("")
    var steps by mutableStateOf<List<PathStepEntity>>(emptyList())
    var celebrationAudioUri by mutableStateOf<String?>(null)
    var isSaving by mutableStateOf(false)
    
    init {
        if (pathId != null) {
            loadPath(pathId)
        } else {
            // A null templateType falls back to "FIRST_THEN", which gives two steps.
            initializeNewPath(templateType ?: "FIRST_THEN")
        }
    }
    
    private fun loadPath(id: Long) {
        viewModelScope.launch {
            // firstOrNull takes only the first emission, so later database changes never overwrite
            // edits in progress. If no path matches, the fields keep their defaults.
            val pathWithSteps = pathDao.getPathWithStepsById(id).firstOrNull()
            if (pathWithSteps != null) {
                title = pathWithSteps.path.title
                steps = pathWithSteps.steps.sortedBy { it.position }
                celebrationAudioUri = pathWithSteps.path.celebrationAudioUri
            }
        }
    }
    
    private fun initializeNewPath(template: String) {
        // Only "FIRST_THEN_FINALLY" gives three steps; any other string gives two, with ids -1, -2
        // and positions 0, 1.
        val count = if (template == "FIRST_THEN_FINALLY") 3 else 2
        steps = List(count) { index ->
            PathStepEntity(
                id = (-(index + 1)).toLong(), // Temporary negative IDs
                pathId = 0L, // Will be set on save
                imageId = "home",
                text = "",
                position = index
            )
        }
    }
    
    fun updateStep(
        index: Int,
        imageId: String? = null,
        imageUri: String? = null,
        text: String? = null,
        timerDurationSeconds: Int? = null,
        audioUri: String? = null
    ) {
        // index must be within steps, or the lookup throws.
        val currentSteps = steps.toMutableList()
        val currentStep = currentSteps[index]
        // A null argument keeps the current value, so this call cannot clear a field to null. The
        // one exception is imageUri: updateStep(0, imageId = "home") with no imageUri drops any
        // custom image.
        currentSteps[index] = currentStep.copy(
            imageId = imageId ?: currentStep.imageId,
            imageUri = imageUri ?: if (imageId != null) null else currentStep.imageUri,
            text = text ?: currentStep.text,
            timerDurationSeconds = timerDurationSeconds ?: currentStep.timerDurationSeconds,
            audioUri = audioUri ?: currentStep.audioUri
        )
        steps = currentSteps
    }
    
    fun moveStep(fromIndex: Int, toIndex: Int) {
        val currentSteps = steps.toMutableList()
        // toIndex applies to the list after removal. For example, moving [A, B, C] from 0 to 2
        // gives [B, C, A], and positions are renumbered 0, 1, 2 so the saved order matches the
        // list.
        val step = currentSteps.removeAt(fromIndex)
        currentSteps.add(toIndex, step)
        steps = currentSteps.mapIndexed { index, s -> s.copy(position = index) }
    }
    
    fun savePath(onComplete: () -> Unit) {
        // The check and the flag are set before launch, so a second tap while the first save runs
        // returns at once.
        if (isSaving) return // Ignore while a save is already running
        isSaving = true
        viewModelScope.launch {
            // The profile is read at save time, so an existing path is written under whichever
            // profile is current.
            val profileId = userPreferencesRepository.currentProfileId.first()
            val savedId: Long
            if (pathId == null) {
                // Insert new path
                savedId = pathDao.insertPath(
                    PathEntity(
                        profileId = profileId,
                        title = title,
                        templateType = templateType ?: "FIRST_THEN",
                        celebrationAudioUri = celebrationAudioUri
                    )
                )
            } else {
                // Update existing path
                savedId = pathId
                val existingPath = PathEntity(
                    id = pathId,
                    profileId = profileId,
                    title = title,
                    templateType = templateType ?: "FIRST_THEN", 
                    celebrationAudioUri = celebrationAudioUri
                )
                // The row is rebuilt from editor state. Its templateType comes from the factory
                // argument, with the same "FIRST_THEN" fallback.
                pathDao.updatePath(existingPath)
                // All old steps are removed and the current list is inserted below, so the stored
                // steps always mirror the editor.
                pathDao.deleteStepsByPathId(pathId)
            }
            
            // Insert steps with correct pathId; temporary negative ids become 0 so Room assigns
            // real ones (every new path numbers its steps -1, -2, …, which would collide)
            val stepsToSave = steps.map { it.copy(id = it.id.coerceAtLeast(0), pathId = savedId) }
            pathDao.insertSteps(stepsToSave)
            
            // onComplete runs only after every DAO call has returned.
            isSaving = false
            onComplete()
        }
    }
    
    /**
     * Dagger supplies the DAO and preferences, while callers pass pathId (null for a new path) and
     * templateType.
     */
    @AssistedFactory
    interface Factory {
        fun create(pathId: Long?, templateType: String?): EditorViewModel
    }
}
