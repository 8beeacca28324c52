package xyz.evvivio.harp.data

import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgPriority

data class Reminder(
    val id: String,
    val title: String,
    val tags: List<String>,
    val body: List<OrgChunk>?,
    val scheduledStamp: Datetime?,
    val deadlineStamp: Datetime?,
    val stamp: Datetime?,
    val priority: OrgPriority?
)
