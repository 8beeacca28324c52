package xyz.evvivio.harp

import androidx.compose.runtime.Composable

import dev.zwander.compose.DynamicMaterialTheme

/** App-wide composables and providers goes here. */
@Composable
fun HarpApp() {
    DynamicMaterialTheme {
    }
}
