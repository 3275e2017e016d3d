/*
 * The parent's home screen. It shows the current child and their avatar, buttons to start or
 * import a path, the ready-made templates and the saved paths, plus dialogs for deleting,
 * importing, switching child, adding a child and settings. All data come from the view model's
 * state flows collected here, and every change goes back through a view model call. Navigation
 * leaves through the four callbacks. The current profile is the entry of profiles whose id equals
 * currentProfileId, or null when none matches.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.TemplateData
import com.pelvevio.kuvataru.data.local.dao.PathWithSteps
import com.pelvevio.kuvataru.data.local.entities.PathEntity

/**
 * The opt-in is needed for TopAppBar, which Material3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    onNavigateToEditor: () -> Unit,
    onNavigateToEditorForPath: (Long) -> Unit,
    onNavigateToChild: (Long) -> Unit,
    onNavigateToStickers: () -> Unit
) {
    // collectAsState() is called without an initial value, which needs a StateFlow; each flow's
    // current value is used on the first frame.
    val paths by viewModel.paths.collectAsState()
    val profiles by viewModel.profiles.collectAsState()
    // Collecting the id keeps currentProfileId.value current, which importPath and
    // createFromTemplate read as a snapshot.
    val currentProfileId by viewModel.currentProfileId.collectAsState()
    val soundEnabled by viewModel.soundEnabled.collectAsState()
    val darkMode by viewModel.darkMode.collectAsState()
    // Null when the list holds no profile with the current id, for example while the list is still
    // empty.
    val currentProfile = profiles.find { it.id == currentProfileId }
    val context = LocalContext.current
    // Read during composition because sharePath runs inside a click handler, where stringResource
    // cannot be called.
    val shareTitle = stringResource(R.string.share_path_title)

    // Each flag controls one dialog below. pathToDelete both opens the delete dialog and holds the
    // path that the dialog confirms.
    var showSettings by remember { mutableStateOf(false) }
    var showImport by remember { mutableStateOf(false) }
    var showProfiles by remember { mutableStateOf(false) }
    var showAddChild by remember { mutableStateOf(false) }
    var pathToDelete by remember { mutableStateOf<PathEntity?>(null) }

    // A cancelled picker returns null and changes nothing.
    val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && currentProfile != null) {
            // currentProfile is the profile shown when the result arrives, and its avatar is
            // replaced with the picked image's uri.
            viewModel.updateProfileAvatar(currentProfile, uri.toString())
        }
    }

    // The shared text is the JSON that importPath reads back.
    fun sharePath(item: PathWithSteps) {
        // Sent as plain text so that any app able to receive text can take it.
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, viewModel.pathAdapter.toJson(item))
        }
        // The chooser lets the user pick the receiving app each time.
        context.startActivity(Intent.createChooser(send, shareTitle))
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = {
                    // No string resource names the stickers, so the button is found by its tag.
                    IconButton(onClick = onNavigateToStickers, modifier = Modifier.testTag("stickers")) {
                        Icon(Icons.Default.Star, contentDescription = null)
                    }
                    IconButton(onClick = { showSettings = true }) {
                        Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.settings))
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Current child
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The same painter is used while loading and on error. A child with no avatar uri,
                // or whose image cannot be loaded, shows the placeholder.
                val placeholder = painterResource(R.drawable.placeholder)
                // The avatar can be tapped only when there is a current profile, because the
                // picker's result is written to that profile.
                AsyncImage(
                    model = currentProfile?.avatarUri,
                    contentDescription = stringResource(R.string.custom_image),
                    placeholder = placeholder,
                    error = placeholder,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .clickable(enabled = currentProfile != null) { avatarPicker.launch("image/*") }
                )
                // Shows an empty name when there is no current profile. A long name stays on one
                // line and ends with an ellipsis.
                Text(
                    text = currentProfile?.name ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    style = MaterialTheme.typography.titleLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                IconButton(onClick = { showProfiles = true }) {
                    Icon(Icons.Default.ArrowDropDown, contentDescription = stringResource(R.string.switch_profile))
                }
                IconButton(onClick = { showAddChild = true }) {
                    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_child))
                }
            }

            SectionTitle(R.string.create_new)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Opens the editor with no path, so a new one is started.
                Button(onClick = onNavigateToEditor) { Text(stringResource(R.string.new_path)) }
                OutlinedButton(onClick = { showImport = true }) { Text(stringResource(R.string.import_path)) }
            }

            SectionTitle(R.string.ready_made_templates)
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tapping a template creates a path at once, without opening the editor. The two
                // lists come from the same step list, so index i in both describes the same step;
                // a template with 3 steps gives two lists of 3.
                TemplateData.templates.forEach { template ->
                    Card(
                        modifier = Modifier.clickable {
                            viewModel.createFromTemplate(
                                template.title,
                                template.steps.map { it.imageId },
                                template.steps.map { it.text }
                            )
                        }
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(template.title, fontWeight = FontWeight.Bold)
                            Text(
                                text = stringResource(R.string.steps_label, template.steps.size),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }

            SectionTitle(R.string.my_paths)
            // When there are no paths, a short note and a second button that opens the editor
            // appear above the empty list.
            if (paths.isEmpty()) {
                Text(stringResource(R.string.no_paths_yet))
                Button(onClick = onNavigateToEditor) { Text(stringResource(R.string.create_first_path)) }
            }
            // A plain forEach rather than a lazy list, because the whole column already scrolls as
            // one.
            paths.forEach { item ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Tapping the title area opens the path in the editor.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { onNavigateToEditorForPath(item.path.id) }
                                .padding(16.dp)
                        ) {
                            // ifBlank also treats a title of only spaces as unnamed.
                            Text(
                                text = item.path.title.ifBlank { stringResource(R.string.unnamed_path) },
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = stringResource(R.string.steps_label, item.steps.size),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Play opens child mode for this path's id.
                        IconButton(onClick = { onNavigateToChild(item.path.id) }) {
                            Icon(Icons.Default.PlayArrow, contentDescription = stringResource(R.string.play))
                        }
                        IconButton(onClick = { sharePath(item) }) {
                            Icon(Icons.Default.Share, contentDescription = stringResource(R.string.share))
                        }
                        // Only opens the confirmation dialog; nothing is deleted until the user
                        // confirms there.
                        IconButton(onClick = { pathToDelete = item.path }) {
                            Icon(
                                Icons.Default.Delete,
                                contentDescription = stringResource(R.string.delete),
                                tint = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog stays open while pathToDelete is set; confirm, cancel and dismiss all clear it.
    pathToDelete?.let { path ->
        AlertDialog(
            onDismissRequest = { pathToDelete = null },
            title = { Text(path.title.ifBlank { stringResource(R.string.unnamed_path) }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deletePath(path)
                    pathToDelete = null
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = {
                TextButton(onClick = { pathToDelete = null }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    if (showImport) {
        // Remembered inside the if, so the field starts empty each time the dialog opens; closing
        // the dialog drops the typed text.
        var json by remember { mutableStateOf("") }
        // The dialog closes right after the call, whatever importPath makes of the text.
        AlertDialog(
            onDismissRequest = { showImport = false },
            title = { Text(stringResource(R.string.import_path)) },
            text = { OutlinedTextField(value = json, onValueChange = { json = it }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.importPath(json)
                    showImport = false
                }) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showImport = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    if (showProfiles) {
        AlertDialog(
            onDismissRequest = { showProfiles = false },
            title = { Text(stringResource(R.string.select_child)) },
            text = {
                Column {
                    // Picking a child passes its id to switchProfile, and the header follows once
                    // currentProfileId emits the new id.
                    profiles.forEach { profile ->
                        TextButton(onClick = {
                            viewModel.switchProfile(profile.id)
                            showProfiles = false
                        }) { Text(profile.name) }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showProfiles = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    if (showAddChild) {
        // Remembered inside the if, so each new child dialog starts with an empty name.
        var name by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAddChild = false },
            title = { Text(stringResource(R.string.new_profile)) },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(R.string.child_name)) },
                    singleLine = true
                )
            },
            confirmButton = {
                // addProfile stores any name it is given, so a blank name is stopped here.
                TextButton(
                    onClick = {
                        viewModel.addProfile(name.trim())
                        showAddChild = false
                    },
                    enabled = name.isNotBlank()
                ) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showAddChild = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    if (showSettings) {
        AlertDialog(
            onDismissRequest = { showSettings = false },
            title = { Text(stringResource(R.string.settings)) },
            text = {
                Column {
                    // The switches show the collected flow values, so a toggle appears once the
                    // view model's change comes back through soundEnabled or darkMode.
                    SettingSwitch(R.string.sound_effects, soundEnabled, viewModel::toggleSound)
                    SettingSwitch(R.string.night_mode, darkMode, viewModel::toggleDarkMode)
                }
            },
            confirmButton = {
                TextButton(onClick = { showSettings = false }) { Text(stringResource(R.string.close)) }
            }
        )
    }
}

@Composable
private fun SectionTitle(@StringRes text: Int) {
    // Section headings share the primary colour and bold titleMedium style.
    Text(
        text = stringResource(text),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The whole row is one switch, so its label and its state are read and toggled together.
 */
@Composable
private fun SettingSwitch(@StringRes label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable passes the opposite of checked to onCheckedChange when any part of the row is
    // tapped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(label), modifier = Modifier.weight(1f))
        // With a null onCheckedChange the Switch only displays the state, so a tap on it is
        // handled once, by the row.
        Switch(checked = checked, onCheckedChange = null)
    }
}
