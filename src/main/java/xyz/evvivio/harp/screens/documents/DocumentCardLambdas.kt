/*
 * Holds reusable composable icon slots for a document card. Each lambda draws one Font Awesome
 * icon at 12 dp with a null content description, so accessibility services treat it as decorative.
 * Being values rather than functions, they can be passed straight into composable slot parameters.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.CheckCircle
import compose.icons.fontawesomeicons.regular.Edit
import compose.icons.fontawesomeicons.regular.TrashAlt
import compose.icons.fontawesomeicons.solid.FileSignature

internal object DocumentCardLambdas {
    /**
     * All four icons use the same 12 dp size modifier; change them together to keep the icons
     * matching.
     */
    object Icons {
        internal val checkCircle: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.CheckCircle,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val edit: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.Edit,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val fileSignature: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Solid.FileSignature,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val trash: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.TrashAlt,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
    }
}
