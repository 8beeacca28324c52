package xyz.evvivio.harp.screens

import android.annotation.SuppressLint
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
@SuppressLint("FrequentlyChangedStateReadInComposition")
fun LoadingBlocks(
    lines: Int = 3,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition()
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(
            animation = tween(300),
            repeatMode = RepeatMode.Reverse
        )
    )
    Column(modifier = modifier) {
        repeat(lines) { index ->
            // Alternate line widths so the placeholder looks like text
            val widthFraction = if (index % 2 == 0) 0.9f else 0.75f
            Box(
                modifier = Modifier
                    .fillMaxWidth(widthFraction)
                    .height(22.dp)
                    .padding(vertical = 6.dp)
                    .graphicsLayer { this.alpha = alpha }
                    .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    shape = MaterialTheme.shapes.small
                )
            )
        }
    }
}
