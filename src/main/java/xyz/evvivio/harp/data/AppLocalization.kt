/*
 * Composition local for the current app language, defaulting to SYSTEM.
 */
package xyz.evvivio.harp.data

import androidx.compose.runtime.compositionLocalOf

val LocalAppLanguage = compositionLocalOf { AppLanguage.SYSTEM }
