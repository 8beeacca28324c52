/*
 * Shows one profile as a scaffold with three tabs (journals, metrics, documents), all read from a
 * single ProfileViewModel, with the open tab chosen by an index into navItems. Index 0, 1 and
 * anything else map to journals, metrics and documents in the floating button, sort bar, body and
 * form sheet alike. Flags held in remember state open a form bottom sheet and the data directory,
 * move, delete and export dialogs. The suspend work is handed to scope.launch or LaunchedEffect as
 * callable objects, which are given the MutableState holders rather than snapshots of their
 * values. While the profile is null, only loading placeholders are shown.
 */
package xyz.evvivio.harp.screens

import android.annotation.SuppressLint
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.ChartBar
import compose.icons.fontawesomeicons.regular.StickyNote
import compose.icons.fontawesomeicons.solid.ArrowLeft
import compose.icons.fontawesomeicons.solid.NotesMedical

import harp.app.generated.resources.Res
import harp.app.generated.resources.back
import harp.app.generated.resources.cant_deselect_metrics
import harp.app.generated.resources.cant_select_metrics
import harp.app.generated.resources.confirm_bulk_deletion
import harp.app.generated.resources.confirm_bulk_deletion_help
import harp.app.generated.resources.data_directory_not_set_profile
import harp.app.generated.resources.data_directory_picker
import harp.app.generated.resources.deleted_selection
import harp.app.generated.resources.target_journal
import harp.app.generated.resources.unable_move_single_journal
import harp.app.generated.resources.unable_pick_data_directory
import harp.app.generated.resources.unable_work_data_directory_name

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.compose.rememberDirectoryPickerLauncher
import io.github.vinceglb.filekit.name

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.LocalRecentProfiles
import xyz.evvivio.harp.data.tags
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.screens.documents.DocumentForm
import xyz.evvivio.harp.screens.documents.DocumentsView
import xyz.evvivio.harp.screens.journals.JournalEntryForm
import xyz.evvivio.harp.screens.journals.JournalView
import xyz.evvivio.harp.screens.metrics.MetricForm
import xyz.evvivio.harp.screens.metrics.MetricsView
import xyz.evvivio.harp.screens.settings.AppSettingsScreen
import xyz.evvivio.harp.viewmodel.DocumentSortOrder
import xyz.evvivio.harp.viewmodel.JournalSortOrder
import xyz.evvivio.harp.viewmodel.MetricSortOrder
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Draws the given number of bars that pulse together. One infinite transition drives alpha from
 * 0.35 to 0.75 over 300 ms and back, so a full cycle takes 600 ms. With lines = 0 it draws an
 * empty Column.
 */
@Composable
@SuppressLint("FrequentlyChangedStateReadInComposition")
fun LoadingBlocks(
    lines: Int = 3,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition()
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(
            animation = tween(300),
            repeatMode = RepeatMode.Reverse
        )
    )
    Column(modifier = modifier) {
        // With the default of 3 lines, the widths come out as 0.9, 0.75 and 0.9 of the row.
        repeat(lines) { index ->
            // Alternate line widths so the placeholder looks like text
            val widthFraction = if (index % 2 == 0) 0.9f else 0.75f
            // Alpha is read inside the graphicsLayer block, so animation frames update only the
            // layer instead of recomposing the Box. The 22 dp height includes 6 dp of padding
            // above and below, which leaves a 10 dp visible bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth(widthFraction)
                    .height(22.dp)
                    .padding(vertical = 6.dp)
                    .graphicsLayer { this.alpha = alpha }
                    .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    shape = MaterialTheme.shapes.small
                )
            )
        }
    }
}

/**
 * The order here fixes the tab index used throughout Content: 0 is journals, 1 is metrics and
 * anything else is documents. Each label also serves as the icon's content description.
 */
private val navItems = listOf(
    "Journals" to FontAwesomeIcons.Regular.StickyNote,
    "Metrics" to FontAwesomeIcons.Regular.ChartBar,
    "Documents" to FontAwesomeIcons.Solid.NotesMedical,
)

/**
 * Each option id is the name of an enum constant, so onSortSelected can turn the chosen id back
 * with valueOf. An id that is not one of these names would make valueOf throw.
 */
private val journalSortOptions = listOf(
    SortOption(JournalSortOrder.DateDesc.name, "Newest first"),
    SortOption(JournalSortOrder.DateAsc.name, "Oldest first"),
)

private val metricSortOptions = listOf(
    SortOption(MetricSortOrder.NameAsc.name, "Name (A-Z)"),
    SortOption(MetricSortOrder.NameDesc.name, "Name (Z-A)"),
)

private val documentSortOptions = listOf(
    SortOption(DocumentSortOrder.DateDesc.name, "Newest first"),
    SortOption(DocumentSortOrder.DateAsc.name, "Oldest first"),
    SortOption(DocumentSortOrder.NameAsc.name, "Name (A-Z)"),
    SortOption(DocumentSortOrder.NameDesc.name, "Name (Z-A)"),
)

/** A profile: its journals, metrics and documents, opened from Home by the profile's uuid. */
data class ProfileScreen(val profileUuid: String, val pendingFiles: List<PlatformFile> = emptyList()) : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val recentProfiles = LocalRecentProfiles.current
        // The factory lambda builds ProfileViewModel only when the owner has none yet, so the same
        // instance survives recomposition and configuration change. The uuid is not passed here.
        val profileViewModel = viewModel { ProfileViewModel() }
        val scope = rememberCoroutineScope()

        // The profile is kept as a State as well as delegated, because ShowFormForSharedFiles
        // needs the State object itself. The same goes for profileFileState, which goes to
        // RememberProfileDataDir.
        val profileState = profileViewModel.profile.collectAsState()
        val profile by profileState
        val profileFileState = profileViewModel.file.collectAsState()
        val dataDirPath by profileViewModel.dataDirPath.collectAsState()
        val selection by profileViewModel.selection.collectAsState()
        val inSelectionMode by profileViewModel.inSelectionMode.collectAsState()
        val selectedJournal by profileViewModel.selectedJournal.collectAsState()
        val filteredEntries by profileViewModel.filteredJournalEntries.collectAsState()
        val filteredDocuments by profileViewModel.filteredDocuments.collectAsState()
        val journalSortOrder by profileViewModel.journalSortOrder.collectAsState()
        val metricSortOrder by profileViewModel.metricSortOrder.collectAsState()
        val documentSortOrder by profileViewModel.documentSortOrder.collectAsState()

        // rememberSaveable keeps the open tab across configuration change and process recreation,
        // while the plain remember flags below fall back to their initial values.
        val selectedNavIndexState = rememberSaveable { mutableIntStateOf(0) }
        var selectedNavIndex by selectedNavIndexState
        val showFormSheetState = remember { mutableStateOf(false) }
        var showFormSheet by showFormSheetState
        // This is seeded once from the pendingFiles constructor argument. The remember call has no
        // key, so it is not reseeded while this composition lives.
        val pendingSharedFilesState = remember { mutableStateOf(pendingFiles) }
        var pendingSharedFiles by pendingSharedFilesState
        // The move and delete flags stay as State objects because their dialogs pass the holders
        // themselves to the launched blocks.
        val showMoveDialogState = remember { mutableStateOf(false) }
        // It starts empty and is filled when the Move menu item opens the dialog.
        val targetJournalNameState = remember { mutableStateOf("") }
        var targetJournalName by targetJournalNameState
        val showDeleteDialogState = remember { mutableStateOf(false) }
        var showExportDialog by remember { mutableStateOf(false) }
        var showDataDirDialog by remember { mutableStateOf(false) }
        var showSelectionMenu by remember { mutableStateOf(false) }

        // Composable lambdas here capture their texts: the ones that capture nothing are in ProfileScreenLambdas
        val backLabel = stringResource(Res.string.back)
        val targetJournalLabel = stringResource(Res.string.target_journal)
        val confirmBulkDeletion = stringResource(Res.string.confirm_bulk_deletion)
        val confirmBulkDeletionHelp = stringResource(Res.string.confirm_bulk_deletion_help)
        val cantSelectMetrics = stringResource(Res.string.cant_select_metrics)
        val cantDeselectMetrics = stringResource(Res.string.cant_deselect_metrics)
        val deletedSelection = stringResource(Res.string.deleted_selection)
        val unableMoveSingleJournal = stringResource(Res.string.unable_move_single_journal)
        val dirPickerTitle = stringResource(Res.string.data_directory_picker)
        val unablePickDataDir = stringResource(Res.string.unable_pick_data_directory)
        val unableWorkDataDirName = stringResource(Res.string.unable_work_data_directory_name)

        // The Unit key runs LoadRecentProfile once, when Content enters composition, and passes it
        // this screen instance along with its uuid and pending files.
        LaunchedEffect(Unit, block = LoadRecentProfile(recentProfiles, profileViewModel, this@ProfileScreen))
        // The key is profile != null, so the block runs once at start with false and is cancelled
        // and restarted when the profile first loads. It does not rerun on later profile changes
        // that keep the profile non-null.
        LaunchedEffect(
            profile != null,
            block = ShowFormForSharedFiles(profileState, pendingSharedFilesState, selectedNavIndexState, showFormSheetState)
        )

        // The picker result is checked in order. A null directory shows unablePickDataDir, and a
        // directory with any name other than "data" shows the name error. Only when a profile is
        // loaded is the path stored; with no profile, the chosen directory is dropped silently.
        val dataDirPickerLauncher = rememberDirectoryPickerLauncher(title = dirPickerTitle) { directory ->
            val current = profile
            when {
                directory == null -> toastNotify(unablePickDataDir)
                // Only a directory named "data" is accepted.
                directory.name != "data" -> toastNotify(unableWorkDataDirName.format(directory.name))
                current != null -> {
                    // The path is set synchronously, before RememberProfileDataDir is launched, so
                    // the view model already holds it when the suspend work starts.
                    profileViewModel.setDataDirPath(directory)
                    scope.launch(
                        block = RememberProfileDataDir(
                            recentProfiles, current, directory, profileFileState
                        )
                    )
                }
            }
        }

        // Select or deselect what the current view displays; metrics can't be selected
        fun markDisplayed(select: Boolean) {
            // This acts only on filteredEntries or filteredDocuments, meaning what the current
            // filters show, one uuid at a time. Items hidden by filters keep their selection
            // state: if 3 of 10 entries are visible, selecting touches just those 3.
            when (selectedNavIndex) {
                0 -> filteredEntries.forEach {
                    if (select) profileViewModel.selectJournalEntry(it.uuid) else profileViewModel.unselectJournalEntry(it.uuid)
                }
                // On the metrics tab, this shows a toast and changes no selection.
                1 -> toastNotify(if (select) cantSelectMetrics else cantDeselectMetrics)
                else -> filteredDocuments.forEach {
                    if (select) profileViewModel.selectDocument(it.uuid) else profileViewModel.unselectDocument(it.uuid)
                }
            }
        }

        // In selection mode the title counts selected entries plus selected documents, so 2
        // entries and 1 document read "3 selected". Otherwise it shows the profile name, or an
        // empty string while loading.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            if (inSelectionMode) "${selection.entryUuids.size + selection.documentUuids.size} selected"
                            else profile?.name ?: ""
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { navigator.pop() }) {
                            Icon(FontAwesomeIcons.Solid.ArrowLeft, backLabel, Modifier.size(16.dp))
                        }
                    },
                    actions = {
                        if (inSelectionMode) {
                            // Export only raises a flag; ExportDialog is composed at the end of
                            // Content with the current selection.
                            TextButton(onClick = { showExportDialog = true }, content = ProfileScreenLambdas.exportButtonContent)
                            // The Box anchors the DropdownMenu to the overflow button. Each item
                            // closes the menu itself by clearing showSelectionMenu.
                            Box {
                                IconButton(onClick = { showSelectionMenu = true }, content = ProfileScreenLambdas.moreIcon)
                                DropdownMenu(expanded = showSelectionMenu, onDismissRequest = { showSelectionMenu = false }) {
                                    DropdownMenuItem(
                                        text = ProfileScreenLambdas.deselectAllText,
                                        onClick = { profileViewModel.clearSelection(); showSelectionMenu = false },
                                        leadingIcon = ProfileScreenLambdas.deselectAllIcon
                                    )
                                    // Selecting and deselecting the displayed items both go
                                    // through markDisplayed, so they follow the open tab and its
                                    // filters.
                                    DropdownMenuItem(
                                        text = ProfileScreenLambdas.selectDisplayedText,
                                        onClick = { markDisplayed(true); showSelectionMenu = false },
                                        leadingIcon = ProfileScreenLambdas.selectDisplayedIcon
                                    )
                                    DropdownMenuItem(
                                        text = ProfileScreenLambdas.deselectDisplayedText,
                                        onClick = { markDisplayed(false); showSelectionMenu = false },
                                        leadingIcon = ProfileScreenLambdas.deselectDisplayedIcon
                                    )
                                    // Moving needs somewhere to move to, and the selected journal
                                    // is never offered as a target. That is why fewer than two
                                    // journals only shows a toast.
                                    DropdownMenuItem(
                                        text = ProfileScreenLambdas.moveText,
                                        onClick = {
                                            showSelectionMenu = false
                                            val journals = profile?.journals.orEmpty()
                                            if (journals.size < 2) {
                                                toastNotify(unableMoveSingleJournal)
                                            } else {
                                                // This preselects the first journal whose name
                                                // differs from the selected one. When no journal is
                                                // selected, that is simply the profile's first
                                                // journal.
                                                targetJournalName = journals.first { it.name != selectedJournal?.name }.name
                                                showMoveDialogState.value = true
                                            }
                                        },
                                        leadingIcon = ProfileScreenLambdas.moveIcon
                                    )
                                    // This only opens the confirmation dialog. Deletion runs from
                                    // that dialog's confirm button.
                                    DropdownMenuItem(
                                        text = ProfileScreenLambdas.deleteText,
                                        onClick = { showDeleteDialogState.value = true; showSelectionMenu = false },
                                        leadingIcon = ProfileScreenLambdas.deleteIcon
                                    )
                                }
                            }
                        } else {
                            // The settings action appears only outside selection mode.
                            IconButton(onClick = { navigator.push(AppSettingsScreen) }, content = ProfileScreenLambdas.settingsIcon)
                        }
                    }
                )
            },
            bottomBar = {
                if (profile == null) {
                    // While the profile is null the bar comes from ProfileScreenLambdas, and the
                    // tab items below are not composed.
                    ProfileScreenLambdas.disabledNavigationBar()
                } else {
                    NavigationBar {
                        // Clicking a tab only sets selectedNavIndex. Every index-based when in
                        // Content then recomposes from it.
                        navItems.forEachIndexed { i, (label, icon) ->
                            NavigationBarItem(
                                selected = selectedNavIndex == i,
                                onClick = { selectedNavIndex = i },
                                icon = { Icon(icon, label, Modifier.size(18.dp)) },
                                label = { Text(label) }
                            )
                        }
                    }
                }
            },
            floatingActionButton = {
                if (profile != null) {
                    // The button only opens the sheet. Its icon and the form inside the sheet are
                    // chosen by the same tab index.
                    FloatingActionButton(
                        onClick = { showFormSheet = true },
                        content = when (selectedNavIndex) {
                            0 -> ProfileScreenLambdas.addEntryIcon
                            1 -> ProfileScreenLambdas.defineMetricIcon
                            else -> ProfileScreenLambdas.addDocumentIcon
                        }
                    )
                }
            }
        ) { padding ->
            Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                // A local copy makes the null check smart-cast. return@Column leaves only the
                // loading placeholder in the body.
                val current = profile
                if (current == null) {
                    LoadingBlocks(modifier = Modifier.padding(20.dp))
                    return@Column
                }

                // The banner shows above the filter bar while no data directory path is known. Its
                // button opens the explanation dialog, and that dialog launches the picker.
                if (dataDirPath == null) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(Res.string.data_directory_not_set_profile),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.labelMedium
                        )
                        TextButton(onClick = { showDataDirDialog = true }, content = ProfileScreenLambdas.setDataDirText)
                    }
                }

                // This pairs the tab's option list with the id of its current order. For example,
                // tab 1 with MetricSortOrder.NameDesc gives metricSortOptions and "NameDesc".
                val (sortOptions, selectedSortId) = when (selectedNavIndex) {
                    0 -> journalSortOptions to journalSortOrder.name
                    1 -> metricSortOptions to metricSortOrder.name
                    else -> documentSortOptions to documentSortOrder.name
                }
                // Tags come from the whole profile on every tab. The sort callback maps the id
                // back to the enum of whichever tab is open when it fires.
                FilterBar(
                    tags = current.tags(),
                    viewModel = profileViewModel,
                    sortOptions = sortOptions,
                    selectedSortId = selectedSortId,
                    onSortSelected = { id ->
                        when (selectedNavIndex) {
                            0 -> profileViewModel.setJournalSortOrder(JournalSortOrder.valueOf(id))
                            1 -> profileViewModel.setMetricSortOrder(MetricSortOrder.valueOf(id))
                            else -> profileViewModel.setDocumentSortOrder(DocumentSortOrder.valueOf(id))
                        }
                    }
                )

                // weight(1f) gives the tab body the height left over after the banner and the
                // filter bar.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 20.dp)) {
                    when (selectedNavIndex) {
                        0 -> JournalView(current.journals, profileViewModel)
                        1 -> MetricsView(current, profileViewModel)
                        else -> DocumentsView(profileViewModel, onOpenSettings = { navigator.push(AppSettingsScreen) })
                    }
                }
            }
        }

        // The sheet is composed only while showFormSheet is set and a profile exists. closeSheet
        // also empties the pending shared files, so the next document form starts with no initial
        // files.
        if (showFormSheet && profile != null) {
            val closeSheet = { showFormSheet = false; pendingSharedFiles = emptyList() }
            // skipPartiallyExpanded makes the sheet open fully expanded instead of stopping at
            // half height.
            ModalBottomSheet(
                onDismissRequest = closeSheet,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ) {
                when (selectedNavIndex) {
                    // Entries go to the selected journal, or to the profile's first journal when
                    // none is selected.
                    0 -> JournalEntryForm(
                        viewModel = profileViewModel,
                        onSave = { entry ->
                            val journalName = selectedJournal?.name ?: profile!!.journals.first().name
                            scope.launch(
                                block = AddJournalEntry(profileViewModel, journalName, entry, showFormSheetState)
                            )
                        },
                        onDismiss = closeSheet
                    )
                    // The metric sheet closes at once, before AddMetric finishes. The journal and
                    // document forms instead hand showFormSheetState to their launched blocks.
                    1 -> MetricForm(
                        onSave = { metric ->
                            scope.launch(block = AddMetric(profileViewModel, metric))
                            showFormSheet = false
                        },
                        onDismiss = closeSheet
                    )
                    else -> DocumentForm(
                        profileViewModel = profileViewModel,
                        initialFiles = pendingSharedFiles,
                        onSave = { document ->
                            scope.launch(
                                block = AddDocument(
                                    profileViewModel, document, pendingSharedFilesState, showFormSheetState
                                )
                            )
                        },
                        onDismiss = closeSheet
                    )
                }
            }
        }

        // Confirming closes this dialog first and then launches the picker, whose result goes to
        // the dataDirPickerLauncher callback above.
        if (showDataDirDialog) {
            AlertDialog(
                onDismissRequest = { showDataDirDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = { showDataDirDialog = false; dataDirPickerLauncher.launch() },
                        content = ProfileScreenLambdas.dataDirContinueText
                    )
                },
                title = ProfileScreenLambdas.dataDirTitle,
                text = ProfileScreenLambdas.dataDirIntro
            )
        }

        // The confirm button passes the targetJournalNameState holder, not the current name, along
        // with the dialog flag to MoveSelectedEntries. Cancel only hides the dialog and keeps the
        // selection.
        if (showMoveDialogState.value) {
            AlertDialog(
                onDismissRequest = { showMoveDialogState.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            scope.launch(
                                block = MoveSelectedEntries(profileViewModel, targetJournalNameState, showMoveDialogState)
                            )
                        },
                        content = ProfileScreenLambdas.moveConfirmText
                    )
                },
                dismissButton = {
                    TextButton(onClick = { showMoveDialogState.value = false }, content = ProfileScreenLambdas.moveCancelText)
                },
                title = { Text(targetJournalLabel) },
                text = {
                    Column {
                        // This uses the same name filter as the Move item's preselection, so the
                        // preselected journal appears here as the checked row.
                        profile?.journals.orEmpty().filter { it.name != selectedJournal?.name }.forEach { journal ->
                            Row(
                                modifier = Modifier.fillMaxWidth().clickable { targetJournalName = journal.name },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The whole row and its radio button both set targetJournalName,
                                // so a tap anywhere on the row changes the choice.
                                RadioButton(selected = targetJournalName == journal.name, onClick = { targetJournalName = journal.name })
                                Text(journal.name)
                            }
                        }
                    }
                }
            )
        }

        // Confirming launches DeleteSelection with the localized message and the dialog's State
        // holder. Dismissing only hides the dialog and leaves the selection as it was.
        if (showDeleteDialogState.value) {
            AlertDialog(
                onDismissRequest = { showDeleteDialogState.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            scope.launch(
                                block = DeleteSelection(profileViewModel, deletedSelection, showDeleteDialogState)
                            )
                        },
                        content = ProfileScreenLambdas.deleteConfirmText
                    )
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialogState.value = false }, content = ProfileScreenLambdas.deleteCancelText)
                },
                title = { Text(confirmBulkDeletion) },
                text = { Text(confirmBulkDeletionHelp) }
            )
        }

        if (showExportDialog) {
            // The selection passed here is the one collected in this composition, and the dialog
            // hides itself through onDismiss.
            ExportDialog(selection, profileViewModel, onDismiss = { showExportDialog = false })
        }
    }
}
