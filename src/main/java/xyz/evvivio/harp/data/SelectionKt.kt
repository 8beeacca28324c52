package xyz.evvivio.harp.data

fun Selection.isEmpty(): Boolean = entryUuids.isEmpty() && documentUuids.isEmpty()
