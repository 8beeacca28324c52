/*
 * Holds reusable composable slot contents for the profile screen as fields of one object. These
 * cover texts, icons and button bodies for the shared-files dialog, the selection and export
 * actions, the add buttons, the data-directory prompt, the move and delete confirmations, and a
 * placeholder bottom bar. Each lambda is built once, when the object is initialized, so callers
 * pass the same instance on every recomposition instead of a fresh closure. Texts resolve
 * localized strings through stringResource each time they compose, so they follow the current
 * locale. The cancel button is the only entry with a real action: it clears SharedFilesInbox.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.ChartBar
import compose.icons.fontawesomeicons.regular.Circle
import compose.icons.fontawesomeicons.regular.HandScissors
import compose.icons.fontawesomeicons.regular.StickyNote
import compose.icons.fontawesomeicons.regular.TimesCircle
import compose.icons.fontawesomeicons.regular.TrashAlt
import compose.icons.fontawesomeicons.solid.CheckCircle
import compose.icons.fontawesomeicons.solid.Cog
import compose.icons.fontawesomeicons.solid.EllipsisV
import compose.icons.fontawesomeicons.solid.FileExport
import compose.icons.fontawesomeicons.solid.NotesMedical
import compose.icons.fontawesomeicons.solid.Plus

import harp.app.generated.resources.Res
import harp.app.generated.resources.add_document
import harp.app.generated.resources.add_entry
import harp.app.generated.resources.cancel
import harp.app.generated.resources.continue_label
import harp.app.generated.resources.data_directory
import harp.app.generated.resources.data_directory_intro
import harp.app.generated.resources.define_metric
import harp.app.generated.resources.delete
import harp.app.generated.resources.deselect_all
import harp.app.generated.resources.deselect_all_displayed
import harp.app.generated.resources.export_action
import harp.app.generated.resources.more
import harp.app.generated.resources.move
import harp.app.generated.resources.profile
import harp.app.generated.resources.save_shared_files
import harp.app.generated.resources.select_all_displayed
import harp.app.generated.resources.select_profile
import harp.app.generated.resources.set
import harp.app.generated.resources.settings
import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.SharedFilesInbox

/**
 * Fields typed RowScope.() -> Unit match the content slot of Material3 buttons, which lay out
 * their content in a Row. Plain () -> Unit fields fit slots such as title, label, placeholder or
 * icon.
 */
object ProfileScreenLambdas {
  internal val sharedFilesContinueText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.continue_label))
  }

  internal val sharedFilesCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.cancel))
  }

  /**
   * The click handler is wrapped in remember so the same lambda instance survives recomposition,
   * and pressing it empties SharedFilesInbox. The button reuses sharedFilesCancelText as its row
   * content rather than declaring its own text.
   */
  internal val sharedFilesCancelButton: @Composable () -> Unit = {
    val onClick: () -> Unit = remember { { SharedFilesInbox.clear() } }
    TextButton(onClick = onClick, content = sharedFilesCancelText)
  }

  /**
   * Title, label and placeholder contents for the shared-files dialog. Each one is a bare Text, so
   * the hosting component decides the styling.
   */
  internal val sharedFilesTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.save_shared_files))
  }

  internal val sharedFilesProfileLabel: @Composable () -> Unit = {
    Text(stringResource(Res.string.profile))
  }

  internal val sharedFilesProfilePlaceholder: @Composable () -> Unit = {
    Text(stringResource(Res.string.select_profile))
  }

  /**
   * These are text and icon pairs for the three selection actions, each icon sized 12.dp. The
   * glyphs tell them apart: a crossed circle clears everything, a filled check selects the
   * displayed items, and an empty circle deselects them.
   */
  internal val deselectAllText: @Composable () -> Unit = {
    Text(stringResource(Res.string.deselect_all))
  }

  internal val deselectAllIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Regular.TimesCircle,
      contentDescription = "Deselect all",
      modifier = Modifier.size(12.dp)
    )
  }

  internal val selectDisplayedText: @Composable () -> Unit = {
    Text(stringResource(Res.string.select_all_displayed))
  }

  internal val selectDisplayedIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.CheckCircle,
      contentDescription = "Select displayed",
      modifier = Modifier.size(12.dp)
    )
  }

  internal val deselectDisplayedText: @Composable () -> Unit = {
    Text(stringResource(Res.string.deselect_all_displayed))
  }

  internal val deselectDisplayedIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Regular.Circle,
      contentDescription = "Deselect displayed",
      modifier = Modifier.size(12.dp)
    )
  }

  /**
   * Lays out an icon, a 4.dp gap and labelSmall text in the button's row. The icon's null
   * contentDescription leaves the text as the only label read out for the button.
   */
  internal val exportButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.FileExport,
      contentDescription = null,
      modifier = Modifier.size(12.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(Res.string.export_action),
      style = MaterialTheme.typography.labelSmall
    )
  }

  /**
   * Carries a localized contentDescription because no text sits beside it in this object. By
   * contrast, moveIcon and deleteIcon pair with moveText and deleteText and leave their
   * descriptions null.
   */
  internal val moreIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.EllipsisV,
      contentDescription = stringResource(Res.string.more),
      modifier = Modifier.size(12.dp)
    )
  }

  internal val moveText: @Composable () -> Unit = {
    Text(stringResource(Res.string.move))
  }

  internal val moveIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Regular.HandScissors,
      contentDescription = null,
      modifier = Modifier.size(12.dp)
    )
  }

  internal val deleteText: @Composable () -> Unit = {
    Text(stringResource(Res.string.delete))
  }

  internal val deleteIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Regular.TrashAlt,
      contentDescription = null,
      modifier = Modifier.size(12.dp)
    )
  }

  /**
   * addEntryIcon, defineMetricIcon and addDocumentIcon all draw the same Plus glyph at 20.dp, so
   * only their localized descriptions tell them apart.
   */
  internal val addEntryIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.Plus,
      contentDescription = stringResource(Res.string.add_entry),
      modifier = Modifier.size(20.dp)
    )
  }

  internal val defineMetricIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.Plus,
      contentDescription = stringResource(Res.string.define_metric),
      modifier = Modifier.size(20.dp)
    )
  }

  internal val addDocumentIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.Plus,
      contentDescription = stringResource(Res.string.add_document),
      modifier = Modifier.size(20.dp)
    )
  }

  /**
   * Drawn at 16.dp and tinted with the theme's outline color, so its color changes with the active
   * color scheme instead of staying fixed.
   */
  internal val settingsIcon: @Composable () -> Unit = {
    Icon(
      imageVector = FontAwesomeIcons.Solid.Cog,
      contentDescription = stringResource(Res.string.settings),
      modifier = Modifier.size(16.dp),
      tint = MaterialTheme.colorScheme.outline
    )
  }

  /**
   * The labelMedium style sets this button label apart from the other button texts here, which use
   * the default text style.
   */
  internal val setDataDirText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.set),
      style = MaterialTheme.typography.labelMedium
    )
  }

  internal val dataDirContinueText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.continue_label))
  }

  internal val dataDirTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.data_directory))
  }

  /**
   * The Column holds a single Text, so the intro renders as one block; any further children would
   * stack beneath it.
   */
  internal val dataDirIntro: @Composable () -> Unit = {
    Column {
      Text(stringResource(Res.string.data_directory_intro))
    }
  }

  /**
   * These confirm and cancel texts for the move and delete dialogs reuse the same string resources
   * as moveText and deleteText. They are typed RowScope so they fit button content slots.
   */
  internal val moveConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.move))
  }

  internal val moveCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.cancel))
  }

  internal val deleteConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.delete))
  }

  internal val deleteCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.cancel))
  }

  // Disabled navigation items with the first one shown as selected
  internal val disabledNavItems: @Composable RowScope.() -> Unit = {
    listOf(
      "Journals" to FontAwesomeIcons.Regular.StickyNote,
      "Metrics" to FontAwesomeIcons.Regular.ChartBar,
      "Documents" to FontAwesomeIcons.Solid.NotesMedical,
    ).forEachIndexed { i: Int, item: Pair<String, ImageVector> ->
      val onClick = remember { { Unit } }
      // enabled = false makes the item ignore clicks and draw in disabled colors, and selected = i
      // == 0 highlights only Journals. Each item's label doubles as its icon's contentDescription.
      // The no-op onClick is remembered by its position inside forEachIndexed, which stays
      // consistent because the list's length and order are fixed.
      NavigationBarItem(
        selected = i == 0,
        onClick = onClick,
        icon = { Icon(item.second, item.first, Modifier.size(18.dp)) },
        label = { Text(item.first) },
        enabled = false
      )
    }
  }

  /**
   * Passes disabledNavItems as the bar's row content. The result is a three-item bar that shows
   * Journals as selected and accepts no taps.
   */
  internal val disabledNavigationBar: @Composable () -> Unit = {
    NavigationBar(content = disabledNavItems)
  }

  // Intentionally empty content
  internal val emptyContent: @Composable () -> Unit = {
  }
}
