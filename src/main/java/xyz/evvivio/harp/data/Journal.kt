package xyz.evvivio.harp.data

/**
 * History of entries for a single log file.
 */
data class Journal(
    val name: String,
    val entries: List<JournalEntry>
)
