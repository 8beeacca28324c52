/*
 * Supplies the fixed labels and icons for a journal selector as composable lambdas held in vals of
 * one object, so each lambda is built once, on first access to the object, and every caller gets
 * the same instance. Entries with a RowScope receiver fit row-scoped slots such as Material3
 * button content. The plain ones fit slots that take a bare composable.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.Edit
import compose.icons.fontawesomeicons.regular.PlusSquare
import compose.icons.fontawesomeicons.regular.Star
import compose.icons.fontawesomeicons.regular.TrashAlt
import compose.icons.fontawesomeicons.solid.EllipsisV

// Static content lambdas shared by the journal selector screen and its dialogs
internal object JournalSelectorLambdas {
    /**
     * Only a row-scoped lambda can be passed where a RowScope receiver is required, which is why
     * some texts exist twice with different receivers.
     */
    val doneText: @Composable RowScope.() -> Unit = {
        Text("Done")
    }

    val journalsTitle: @Composable () -> Unit = {
        Text("Journals")
    }

    /**
     * Menu icons are drawn at 12.dp, and the second argument is the content description read by
     * accessibility services.
     */
    val optionsIcon: @Composable () -> Unit = {
        Icon(FontAwesomeIcons.Solid.EllipsisV, "Options", Modifier.size(12.dp))
    }

    val setAsDefaultText: @Composable () -> Unit = {
        Text("Set as Default")
    }

    val setDefaultIcon: @Composable () -> Unit = {
        Icon(FontAwesomeIcons.Regular.Star, "Set default", Modifier.size(12.dp))
    }

    /**
     * This is the same text as renameButtonText, but without a receiver, for slots that take a
     * plain composable.
     */
    val renameText: @Composable () -> Unit = {
        Text("Rename")
    }

    val renameIcon: @Composable () -> Unit = {
        Icon(FontAwesomeIcons.Regular.Edit, "Rename", Modifier.size(12.dp))
    }

    val deleteText: @Composable () -> Unit = {
        Text("Delete")
    }

    val deleteIcon: @Composable () -> Unit = {
        Icon(FontAwesomeIcons.Regular.TrashAlt, "Delete", Modifier.size(12.dp))
    }

    /**
     * The row lays out the 16.dp icon, an 8.dp gap and the label side by side, in that order.
     */
    val createButtonContent: @Composable RowScope.() -> Unit = {
        Icon(FontAwesomeIcons.Regular.PlusSquare, "Create", Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Create New Journal")
    }

    val createText: @Composable RowScope.() -> Unit = {
        Text("Create")
    }

    /**
     * All three Cancel lambdas show identical text but are separate instances, so each can change
     * without touching the others.
     */
    val cancelCreateText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val createNewJournalText: @Composable () -> Unit = {
        Text("Create New Journal")
    }

    val createJournalNameText: @Composable () -> Unit = {
        Text("Journal name")
    }

    val renameButtonText: @Composable RowScope.() -> Unit = {
        Text("Rename")
    }

    val cancelRenameText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val renameJournalTitle: @Composable () -> Unit = {
        Text("Rename Journal")
    }

    val renameJournalNameText: @Composable () -> Unit = {
        Text("Journal name")
    }

    /**
     * deleteText shows the same word without a receiver.
     */
    val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    val cancelDeleteText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
