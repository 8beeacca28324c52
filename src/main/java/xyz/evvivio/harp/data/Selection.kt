/*
 * Sets of selected entry and document uuids, empty only when both are.
 */
package xyz.evvivio.harp.data

data class Selection(
    val entryUuids: Set<String>,
    val documentUuids: Set<String>
)

fun Selection.isEmpty(): Boolean = entryUuids.isEmpty() && documentUuids.isEmpty()
