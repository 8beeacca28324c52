/*
 * Describes one intro page: a title, composable body content, an icon and an optional screen
 * image.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

data class IntroPage(
    val title: String,
    val body: @Composable () -> Unit,
    val icon: IntroIcon,
    val screen: Painter? = null
)
