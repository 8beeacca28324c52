package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.TrashAlt
import compose.icons.fontawesomeicons.solid.CameraRetro
import compose.icons.fontawesomeicons.solid.Link

// Shared composable content used by the journal entry form.
@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$JournalEntryFormKt` {
    val `lambda$-447180569`: @Composable () -> Unit =
        {
            Text(text = "Text")
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$1105906792`: @Composable () -> Unit =
        {
            Text(text = "Use #hashtags for tagging and #metric-id(number) to log metric values.")
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$2147001354`: @Composable RowScope.() -> Unit =
        {
            Icon(imageVector = FontAwesomeIcons.Solid.CameraRetro, contentDescription = "Add from camera", modifier = Modifier.size(14.dp))
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$1303318588`: @Composable (() -> Unit) -> Unit =
        { onClick: () -> Unit ->
            OutlinedButton(onClick = onClick, content = `lambda$2147001354`)
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$-1135890133`: @Composable RowScope.() -> Unit =
        {
            Icon(imageVector = FontAwesomeIcons.Solid.Link, contentDescription = "Add file", modifier = Modifier.size(14.dp))
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$-772056692`: @Composable () -> Unit =
        {
            Icon(
                imageVector = FontAwesomeIcons.Regular.TrashAlt,
                contentDescription = "Remove attachment",
                modifier = Modifier.size(13.dp),
                tint = MaterialTheme.colorScheme.error,
            )
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$1677640243`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Cancel")
        }

    @Suppress("ktlint:standard:property-naming")
    val `lambda$1973645557`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Save")
        }
}
