/*
 * Turns Org sections into Reminder records. parseReminder accepts only level-2 headings that carry
 * an ID property and a scheduled or deadline stamp. It converts each stamp with
 * toReminderDateTime, which parses an Org repeater such as "+3m" into a Repeater.
 */
package xyz.evvivio.harp.data

import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgInlineElem
import xyz.evvivio.orgmode.OrgPriority
import xyz.evvivio.orgmode.OrgSection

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

/**
 * Returns null for the whole stamp, not just its repeater, when the last character is no known
 * unit or the prefix is none of '++', '.' or '+'. A non-numeric count makes toInt throw.
 */
fun OrgInlineElem.DTStamp.toReminderDateTime(): Datetime? {
    val orgRepeater = repeater
    val repeaterDataType = if (orgRepeater != null) {
        val orgUnit = orgRepeater.last()
        val unit = when (orgUnit) {
            'd' -> TimeUnit.DAY
            'h' -> TimeUnit.HOUR
            'w' -> TimeUnit.WEEK
            'm' -> TimeUnit.MONTH
            'y' -> TimeUnit.YEAR
            else -> return null
        }

        val repeaterType: RepetitionType
        val repeaterEveryCount: Int

        // '++' must be tested before '+' because it also starts with '+'. For example, "++2w"
        // gives SKIP_TILL_FUTURE, 2, WEEK, while "+3m" gives REGULAR and 3 from substring(1, 2),
        // MONTH.
        if (orgRepeater.startsWith("++")) {
            repeaterType = RepetitionType.SKIP_TILL_FUTURE
            repeaterEveryCount = orgRepeater
                .substring(2, orgRepeater.length - 1)
                .toInt()
        } else if (orgRepeater.startsWith(".")) {
            repeaterType = RepetitionType.FROM_NOW
            repeaterEveryCount = orgRepeater
                .substring(1, orgRepeater.length - 1)
                .toInt()
        } else if (orgRepeater.startsWith("+")) {
            repeaterType = RepetitionType.REGULAR
            repeaterEveryCount = orgRepeater
                .substring(1, orgRepeater.length - 1)
                .toInt()
        } else {
            return null
        }

        Repeater(repeaterType, repeaterEveryCount, unit)
    } else null

    return Datetime(
        date = date,
        time = time,
        isActive = isActive,
        repeater = repeaterDataType,
        null
    )
}

fun parseReminder(section: OrgSection): Reminder? {
    if (section.heading.level.level != 2) {
        return null
    } else if (!section.heading.properties?.map.orEmpty().containsKey("ID")) {
        return null
    }

    val scheduled = section.heading.planningInfo?.scheduled
    val deadline = section.heading.planningInfo?.deadline

    // Event without times
    if (scheduled == null && deadline == null) {
        return null
    }

    // The !! holds because the ID key was checked above.
    val id = section.heading.properties?.map?.get("ID")!!.orgLineToString().trim()

    return Reminder(
        id = id,
        title = section.heading.title.orgLineToString().trim(),
        tags = section.heading.tags?.tags.orEmpty(),
        body = section.body,
        scheduledStamp = scheduled?.toReminderDateTime(),
        deadlineStamp = deadline?.toReminderDateTime(),
        stamp = null,
        priority = section.heading.priority
    )
}
