/*
 * Builds the app's home screen: a first-run intro, the title bar, the list of recent profiles,
 * buttons to open or create a profile, and a dialog that routes files shared into the app to a
 * chosen profile. Profile data comes from `LocalRecentProfiles`, and every route into a profile
 * ends in `openProfile`, which pushes a `ProfileScreen` onto the Voyager navigator. Profiles
 * picked in the open dialog or made in the new-profile form are handed to a coroutine block built
 * by `RememberAndOpenProfile`. The intro flag lives in a `Settings` key-value store and is
 * mirrored into Compose state, so the screen redraws when it changes. The shared-files dialog
 * follows `SharedFilesInbox.pending` and shows only while that flow holds a payload.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.FolderOpen
import compose.icons.fontawesomeicons.regular.PlusSquare
import compose.icons.fontawesomeicons.solid.Cat
import compose.icons.fontawesomeicons.solid.Dog
import compose.icons.fontawesomeicons.solid.Eraser
import compose.icons.fontawesomeicons.solid.Exclamation
import compose.icons.fontawesomeicons.solid.User
import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.continue_label
import harp.app.generated.resources.create
import harp.app.generated.resources.dismiss
import harp.app.generated.resources.forget
import harp.app.generated.resources.forget_profile_button
import harp.app.generated.resources.forget_profile_help
import harp.app.generated.resources.forget_profile_title
import harp.app.generated.resources.new_label
import harp.app.generated.resources.no_known_profiles
import harp.app.generated.resources.no_recent_profiles
import harp.app.generated.resources.open
import harp.app.generated.resources.profile
import harp.app.generated.resources.profile_icon
import harp.app.generated.resources.received_shared_files
import harp.app.generated.resources.recent_profiles
import harp.app.generated.resources.save_shared_files
import harp.app.generated.resources.select_profile
import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.BuildConfig
import xyz.evvivio.harp.LocalRecentProfiles
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.ProfileType
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.data.SharedFilesInbox
import xyz.evvivio.harp.screens.PlaceholderBackground
import xyz.evvivio.harp.screens.ProfileScreen
import xyz.evvivio.harp.screens.settings.AppSettingsScreen

/**
 * Declared as an object, so one instance serves as the Voyager screen, and its helpers can be
 * called without creating the screen.
 */
object HomeScreen : Screen {
    /**
     * Every navigation into a profile from this screen ends here. Only the shared-files dialog
     * passes a non-empty `pendingFiles`; the list row click keeps the empty default.
     */
    fun openProfile(navigator: Navigator, uuid: String, pendingFiles: List<PlatformFile> = emptyList()) {
        navigator.push(ProfileScreen(uuid, pendingFiles))
    }

    /**
     * Suspends because `rememberProfile` does. It must be run from a coroutine, such as the
     * `coroutineScope` launched inside `Content`.
     */
    suspend fun rememberAndOpenProfile(
        profiles: RecentProfiles,
        navigator: Navigator,
        info: ProfileInfo,
    ) {
        // Records the profile before navigating, so the entry is saved even though `ProfileScreen`
        // takes over the display at once.
        profiles.rememberProfile(info)
        openProfile(navigator, info.uuid)
    }

    @Composable
    override fun Content() {
        // `currentOrThrow` throws if the screen is composed outside a Voyager `Navigator`.
        val navigator = LocalNavigator.currentOrThrow
        val profiles = LocalRecentProfiles.current
        // Opens the platform's default key-value store. It is read once to seed `introShown` and
        // is written again by the intro callbacks.
        val settings = Settings()
        // `remember` reads the stored flag only on first composition. Later changes must update
        // both the store and this state, as the two intro callbacks do, or the screen will not
        // redraw.
        var introShown by remember { mutableStateOf(settings.getBoolean("intro_shown", false)) }

        // `stringResource` is composable, so each label is resolved here into a plain string that
        // the nested content lambdas below reuse.
        val recentProfilesTitle = stringResource(Res.string.recent_profiles)
        val noRecentProfiles = stringResource(Res.string.no_recent_profiles)
        val profileIconDescription = stringResource(Res.string.profile_icon)
        val forgetProfileButton = stringResource(Res.string.forget_profile_button)
        val forget = stringResource(Res.string.forget)
        val dismiss = stringResource(Res.string.dismiss)
        val forgetProfileHelp = stringResource(Res.string.forget_profile_help)
        val open = stringResource(Res.string.open)
        val newLabel = stringResource(Res.string.new_label)
        val create = stringResource(Res.string.create)
        val saveSharedFiles = stringResource(Res.string.save_shared_files)
        val noKnownProfiles = stringResource(Res.string.no_known_profiles)
        val profile = stringResource(Res.string.profile)
        val selectProfile = stringResource(Res.string.select_profile)
        val cancel = stringResource(Res.string.cancel)
        val continueLabel = stringResource(Res.string.continue_label)

        // Launched jobs belong to this composition and are cancelled when `Content` leaves it.
        val coroutineScope = rememberCoroutineScope()

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground
        ) {
            Column(modifier = Modifier.safeContentPadding().fillMaxSize()) {
                // The carousel is placed above the title in the same column. `onFinish` stores
                // `true` first, so the intro stays hidden after a restart, and then flips the
                // state to remove it now.
                if (!introShown) {
                    IntroCarousel(
                        onFinish = {
                            settings.putBoolean("intro_shown", true)
                            introShown = true
                        }
                    )
                }
                // `onShowIntro` does the reverse of `onFinish`: it stores `false` and sets the
                // state, so the carousel appears again above the title.
                HarpTitle(
                    appVersion = BuildConfig.APP_VERSION,
                    onShowIntro = {
                        // Save to key-value store and reset state
                        settings.putBoolean("intro_shown", false)
                        introShown = false
                    },
                    onOpenSettings = { navigator.push(AppSettingsScreen) }
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = recentProfilesTitle,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(8.dp))

                // With no profiles, the placeholder takes `weight(1f)` and fills the space above
                // the buttons. Otherwise the cards are laid out at their natural height, and the
                // spacer below pushes the buttons down.
                if (profiles.all().isEmpty()) {
                    PlaceholderBackground(noRecentProfiles,
                                          FontAwesomeIcons.Solid.Exclamation,
                                          modifier = Modifier.weight(1f))
                } else {
                    // The dialog state is held once, outside the loop, so one dialog serves every
                    // row. `selectedProfile` records which row's eraser button was tapped.
                    var showForgetDialog by remember { mutableStateOf(false) }
                    var selectedProfile by remember { mutableStateOf<ProfileInfo?>(null) }

                    // Rows are laid out in a plain `Column`, not a lazy list, so every card is
                    // composed at once.
                    profiles.all().forEach { profile ->
                        ElevatedCard (
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            shape = MaterialTheme.shapes.small
                        ) {
                            // A click anywhere on the row except the eraser button opens the
                            // profile directly, without calling `rememberProfile` again.
                            Row (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = { openProfile(navigator, profile.uuid) }),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // `CAT` maps to the cat icon and `DOG` to the dog icon. Any other
                                // `ProfileType` falls through to the generic user icon. The same
                                // mapping appears in the shared-files dropdown.
                                Icon (
                                    imageVector = when (profile.type) {
                                        ProfileType.CAT -> FontAwesomeIcons.Solid.Cat
                                        ProfileType.DOG -> FontAwesomeIcons.Solid.Dog
                                        else -> FontAwesomeIcons.Solid.User
                                    },
                                    contentDescription = profileIconDescription,
                                    modifier = Modifier.padding(start = 12.dp).size(12.dp),
                                    tint = MaterialTheme.colorScheme.outline
                                )
                                Text (
                                    text = profile.name,
                                    modifier = Modifier.padding(12.dp),
                                    style = MaterialTheme.typography.titleLarge,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                Spacer(Modifier.weight(1f))
                                // Sets the target before raising the flag, so the dialog test
                                // below finds both conditions true on the next composition.
                                IconButton(onClick = { selectedProfile = profile; showForgetDialog = true }) {
                                    Icon(
                                        imageVector = FontAwesomeIcons.Solid.Eraser,
                                        contentDescription = forgetProfileButton,
                                        modifier = Modifier.size(12.dp),
                                        tint = MaterialTheme.colorScheme.error
                                    )
                                }
                            }
                        }
                    }

                    // Both checks are needed. Dismissing the dialog clears only the flag and
                    // leaves `selectedProfile` set, while confirming clears both.
                    if (showForgetDialog && selectedProfile != null) {
                        // The title formats the selected profile's name into
                        // `forget_profile_title`. Confirming calls `forgetProfile` with that
                        // profile's uuid and then resets both states; dismissing only hides the
                        // dialog.
                        AlertDialog(
                            onDismissRequest = { showForgetDialog = false },
                            title = { Text(stringResource(Res.string.forget_profile_title, selectedProfile!!.name)) },
                            text = {
                                Column {
                                    Text(forgetProfileHelp)
                                }
                            },
                            confirmButton = {
                                TextButton(onClick = {
                                    profiles.forgetProfile(selectedProfile!!.uuid)
                                    selectedProfile = null
                                    showForgetDialog = false
                                }) { Text(forget) }
                            },
                            dismissButton = {
                                TextButton(onClick = { showForgetDialog = false }) { Text(dismiss) }
                            }
                        )
                    }
                }

                // Takes up all leftover height, so the button row sits at the bottom of the column
                // when the list is short.
                Spacer(Modifier.weight(1f))
                // Both buttons use `weight(1f)` with a 12.dp gap, so they split the width evenly.
                // For example, a 360.dp row gives each button (360 − 12) / 2 = 174.dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each dialog flag is remembered inside this row, so it is private to the
                    // button that sets it.
                    var showOpenDialog by remember { mutableStateOf(false) }
                    if (showOpenDialog) {
                        // The first lambda receives the chosen `ProfileInfo` and launches the
                        // block built by `RememberAndOpenProfile` in the screen's scope. The
                        // second lambda only closes the dialog.
                        OpenProfileDialog(
                            { profileInfo ->
                                coroutineScope.launch(block = RememberAndOpenProfile(profileInfo, profiles, navigator))
                            },
                            { showOpenDialog = false }
                        )
                    }
                    Button(
                        onClick = { showOpenDialog = true },
                        modifier = Modifier.weight(1f)
                    ) {
                        Icon(imageVector = FontAwesomeIcons.Regular.FolderOpen,
                             contentDescription = open,
                             modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(6.dp))
                        Text(open)
                    }

                    // Creation works like opening. The form is shown only while this flag is true.
                    var showNewProfileForm by remember { mutableStateOf(false) }
                    if (showNewProfileForm) {
                        NewProfileForm(
                            { profileInfo ->
                                showNewProfileForm = false
                                // The form is hidden before the coroutine starts, so it is already
                                // gone when the profile screen is pushed.
                                coroutineScope.launch(block = RememberAndOpenProfile(profileInfo, profiles, navigator))
                            },
                            { showNewProfileForm = false }
                        )
                    }
                    Button(
                        onClick = { showNewProfileForm = true },
                        modifier = Modifier.weight(1f)
                    ) {
                        Icon(
                            imageVector = FontAwesomeIcons.Regular.PlusSquare,
                            contentDescription = newLabel,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(create)
                    }
                }

                // Collected as Compose state, so the dialog below appears or disappears each time
                // the inbox's pending value changes.
                val pendingShared by SharedFilesInbox.pending.collectAsState()
                // The chosen target and the menu's open state are remembered at screen level, not
                // inside the dialog.
                var selectedTarget by remember { mutableStateOf<ProfileInfo?>(null) }
                var targetMenuExpanded by remember { mutableStateOf(false) }

                // The dialog exists only while a payload is pending. Nothing on this screen sets
                // the payload; it only reads and clears it.
                pendingShared?.let { payload ->
                    val knownProfiles = profiles.all()
                    // `onDismissRequest` does nothing, so tapping outside the dialog does not
                    // close it; only Cancel or Continue clear the inbox. Continue is enabled only
                    // when a target is chosen and profiles exist. When pressed, it reads the
                    // payload's files, clears the inbox and then opens the target profile with
                    // those files.
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    val target = selectedTarget ?: return@TextButton
                                    val files = payload.files
                                    SharedFilesInbox.clear()
                                    openProfile(navigator, target.uuid, files)
                                },
                                enabled = selectedTarget != null && knownProfiles.isNotEmpty()
                            ) { Text(continueLabel) }
                        },
                        dismissButton = {
                            TextButton(onClick = { SharedFilesInbox.clear() }) { Text(cancel) }
                        },
                        title = { Text(saveSharedFiles) },
                        text = {
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The payload's file count is passed as the format argument of
                                // `received_shared_files`.
                                Text(stringResource(Res.string.received_shared_files, payload.files.size))
                                // With no known profiles, the dropdown is replaced by a note.
                                // Continue also stays disabled here, because
                                // `knownProfiles.isNotEmpty()` is false.
                                if (knownProfiles.isEmpty()) {
                                    Text(
                                        text = noKnownProfiles,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                } else {
                                    // The box sends taps on its anchor to `onExpandedChange`,
                                    // which copies the requested state into `targetMenuExpanded`.
                                    ExposedDropdownMenuBox(
                                        expanded = targetMenuExpanded,
                                        onExpandedChange = { targetMenuExpanded = it },
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        // The field is read-only and its `onValueChange` does
                                        // nothing, so its text only mirrors `selectedTarget`. It
                                        // shows the empty string, and with it the placeholder,
                                        // until a profile is picked.
                                        OutlinedTextField(
                                            value = selectedTarget?.name ?: "",
                                            onValueChange = {},
                                            modifier = Modifier.menuAnchor().fillMaxWidth(),
                                            readOnly = true,
                                            label = { Text(profile) },
                                            placeholder = { Text(selectProfile) },
                                            trailingIcon = {
                                                ExposedDropdownMenuDefaults.TrailingIcon(expanded = targetMenuExpanded)
                                            }
                                        )
                                        // Closing the menu from outside leaves `selectedTarget` as
                                        // it was. Only choosing an item changes it.
                                        ExposedDropdownMenu(
                                            expanded = targetMenuExpanded,
                                            onDismissRequest = { targetMenuExpanded = false }
                                        ) {
                                            // Each known profile becomes one item. Clicking an
                                            // item stores it as the target and closes the menu,
                                            // which enables Continue.
                                            knownProfiles.forEach { info ->
                                                DropdownMenuItem(
                                                    text = {
                                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                                            // `contentDescription` is null because the profile
                                                            // name is shown next to the icon.
                                                            Icon(
                                                                imageVector = when (info.type) {
                                                                    ProfileType.CAT -> FontAwesomeIcons.Solid.Cat
                                                                    ProfileType.DOG -> FontAwesomeIcons.Solid.Dog
                                                                    else -> FontAwesomeIcons.Solid.User
                                                                },
                                                                contentDescription = null,
                                                                modifier = Modifier.size(12.dp),
                                                                tint = MaterialTheme.colorScheme.outline
                                                            )
                                                            Spacer(Modifier.width(8.dp))
                                                            Text(info.name)
                                                        }
                                                    },
                                                    onClick = {
                                                        selectedTarget = info
                                                        targetMenuExpanded = false
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
