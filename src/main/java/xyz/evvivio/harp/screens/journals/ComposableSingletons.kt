package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
internal object ComposableSingletons {
    val doneText = composableLambdaInstance(-685734344, false, @Composable fun RowScope.() {
        Text("Done")
    })

    val journalsTitle = composableLambdaInstance(1896422527, false, @Composable fun() {
        Text("Journals")
    })

    val optionsIcon = composableLambdaInstance(1168789229, false, @Composable fun() {
        Icon(FontAwesomeIcons.Solid.EllipsisV, "Options", Modifier.size(12.dp))
    })

    val setAsDefaultText = composableLambdaInstance(-106429199, false, @Composable fun() {
        Text("Set as Default")
    })

    val setDefaultIcon = composableLambdaInstance(-2121123404, false, @Composable fun() {
        Icon(FontAwesomeIcons.Regular.Star, "Set default", Modifier.size(12.dp))
    })

    val renameText = composableLambdaInstance(238421910, false, @Composable fun() {
        Text("Rename")
    })

    val renameIcon = composableLambdaInstance(-502021095, false, @Composable fun() {
        Icon(FontAwesomeIcons.Regular.Edit, "Rename", Modifier.size(12.dp))
    })

    val deleteText = composableLambdaInstance(2139418829, false, @Composable fun() {
        Text("Delete")
    })

    val deleteIcon = composableLambdaInstance(-756705136, false, @Composable fun() {
        Icon(FontAwesomeIcons.Regular.TrashAlt, "Delete", Modifier.size(12.dp))
    })

    val createButtonContent = composableLambdaInstance(1717208614, false, @Composable fun RowScope.() {
        Icon(FontAwesomeIcons.Regular.PlusSquare, "Create", Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Create New Journal")
    })

    val createText = composableLambdaInstance(406023485, false, @Composable fun RowScope.() {
        Text("Create")
    })

    val cancelCreateText = composableLambdaInstance(496083775, false, @Composable fun RowScope.() {
        Text("Cancel")
    })

    val createNewJournalText = composableLambdaInstance(-1136257340, false, @Composable fun() {
        Text("Create New Journal")
    })

    val createJournalNameText = composableLambdaInstance(1721944737, false, @Composable fun() {
        Text("Journal name")
    })

    val renameButtonText = composableLambdaInstance(-1615405914, false, @Composable fun RowScope.() {
        Text("Rename")
    })

    val cancelRenameText = composableLambdaInstance(-966813144, false, @Composable fun RowScope.() {
        Text("Cancel")
    })

    val renameJournalTitle = composableLambdaInstance(-1983561619, false, @Composable fun() {
        Text("Rename Journal")
    })

    val renameJournalNameText = composableLambdaInstance(264532234, false, @Composable fun() {
        Text("Journal name")
    })

    val deleteButtonText = composableLambdaInstance(261862981, false, @Composable fun RowScope.() {
        Text("Delete")
    })

    val cancelDeleteText = composableLambdaInstance(910455751, false, @Composable fun RowScope.() {
        Text("Cancel")
    })
}
