/*
 * Selects a chip's colours, its strikethrough and whether tapping it opens the file.
 */
package xyz.evvivio.harp.screens

enum class AssetChipStyle {
    REGULAR,
    ADDITION,
    DELETION
}
