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

internal object ComposableSingletonsDocuments {
    @Suppress("ktlint:standard:property-naming")
    object DocumentCardKt {
        //Target: DocumentCard
        internal val `lambda$-759095730`: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.CheckCircle,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val `lambda$-1866014971`: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.Edit,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val `lambda$-2097277690`: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Solid.FileSignature,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
        internal val `lambda$1966426887`: @Composable () -> Unit = {
            Icon(
                FontAwesomeIcons.Regular.TrashAlt,
                null,
                modifier = Modifier.size(12.dp),
            )
        }
    }
}
