/*
 * Provides the journal entry form's fixed composable content (label, hint, icons and button texts)
 * as lambda values held in one object, so every caller shares the same instance of each. The
 * lambdas typed with a RowScope receiver fit Material3 button content slots, which is how
 * cameraButton passes cameraIcon straight to OutlinedButton.
 */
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
internal object JournalEntryFormLambdas {
    /**
     * Has no receiver, so it fits slots typed as a plain composable, such as a text field label.
     */
    val textLabel: @Composable () -> Unit =
        {
            Text(text = "Text")
        }

    val textHint: @Composable () -> Unit =
        {
            Text(text = "Use #hashtags for tagging and #metric-id(number) to log metric values.")
        }

    /**
     * The RowScope receiver is required for this to be passed as OutlinedButton content in
     * cameraButton.
     */
    val cameraIcon: @Composable RowScope.() -> Unit =
        {
            Icon(imageVector = FontAwesomeIcons.Solid.CameraRetro, contentDescription = "Add from camera", modifier = Modifier.size(14.dp))
        }

    /**
     * The caller supplies the click handler on each call, while the icon content stays the shared
     * cameraIcon instance.
     */
    val cameraButton: @Composable (() -> Unit) -> Unit =
        { onClick: () -> Unit ->
            OutlinedButton(onClick = onClick, content = cameraIcon)
        }

    val addFileIcon: @Composable RowScope.() -> Unit =
        {
            Icon(imageVector = FontAwesomeIcons.Solid.Link, contentDescription = "Add file", modifier = Modifier.size(14.dp))
        }

    /**
     * Has no RowScope receiver, unlike the other icons, so it fits slots typed as a plain
     * composable. The error tint is read from the theme at composition, so it follows the active
     * color scheme.
     */
    val removeAttachmentIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = FontAwesomeIcons.Regular.TrashAlt,
                contentDescription = "Remove attachment",
                modifier = Modifier.size(13.dp),
                tint = MaterialTheme.colorScheme.error,
            )
        }

    /**
     * Typed with a RowScope receiver so it can be passed directly as button content.
     */
    val cancelText: @Composable RowScope.() -> Unit =
        {
            Text(text = "Cancel")
        }

    val saveText: @Composable RowScope.() -> Unit =
        {
            Text(text = "Save")
        }
}
