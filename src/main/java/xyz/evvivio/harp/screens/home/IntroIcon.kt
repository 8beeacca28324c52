/*
 * Holds an intro graphic as either a vector image or a painter, and callers branch on the subtype.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface IntroIcon {
    data class Icon(val icon: ImageVector) : IntroIcon
    data class Image(val painter: Painter) : IntroIcon
}
