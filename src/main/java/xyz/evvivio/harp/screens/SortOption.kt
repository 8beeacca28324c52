package xyz.evvivio.harp.screens

/** A sort order offered by the [FilterBar]: its id and the label shown in the sort menu. */
data class SortOption(val id: String, val label: String)
