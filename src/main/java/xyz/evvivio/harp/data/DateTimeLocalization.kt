/*
 * Formats dates, times and weekdays as short text in English or Hindi. Each public formatter first
 * resolves SYSTEM to a concrete language from the platform's language code. It then builds the
 * text from fixed month and weekday tables. Last, it replaces ASCII digits with Devanagari digits
 * when the language is Hindi.
 */
package xyz.evvivio.harp.data

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/**
 * Indexed by month number minus one, so each list must keep twelve entries in calendar order.
 */
private val englishMonthShort = listOf(
    "Jan", "Feb", "Mar", "Apr", "May", "Jun",
    "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
)

private val hindiMonthShort = listOf(
    "जन", "\u092b\u093c\u0930", "मार्च", "अप्रै", "मई", "जून",
    "जुल", "अग", "सित", "अक्टू", "नव", "दिस"
)

/**
 * Only HINDI converts digits; every other language, SYSTEM included, returns the text unchanged,
 * so callers resolve SYSTEM first. Each ASCII digit indexes the table by its offset from '0', e.g.
 * '7' takes index 7; other characters pass through.
 */
private fun localizeDigits(value: String, language: AppLanguage): String {
    if (language != AppLanguage.HINDI) {
        return value
    }

    val digitMap = charArrayOf('०', '१', '२', '३', '४', '५', '६', '७', '८', '९')
    return value.map { char ->
        when (char) {
            in '0'..'9' -> digitMap[char - '0']
            else -> char
        }
    }.joinToString("")
}

/**
 * Public entry to the same conversion. It does not resolve SYSTEM, so passing SYSTEM leaves the
 * digits as they are.
 */
fun localizeDigitsForLanguage(value: String, language: AppLanguage): String {
    return localizeDigits(value, language)
}

private fun shortWeekday(day: DayOfWeek, language: AppLanguage): String {
    return when (language) {
        AppLanguage.HINDI -> when (day) {
            DayOfWeek.MONDAY -> "सोम"
            DayOfWeek.TUESDAY -> "मंगल"
            DayOfWeek.WEDNESDAY -> "बुध"
            DayOfWeek.THURSDAY -> "गुरु"
            DayOfWeek.FRIDAY -> "शुक्र"
            DayOfWeek.SATURDAY -> "शनि"
            DayOfWeek.SUNDAY -> "रवि"
        }
        else -> when (day) {
            DayOfWeek.MONDAY -> "Mon"
            DayOfWeek.TUESDAY -> "Tue"
            DayOfWeek.WEDNESDAY -> "Wed"
            DayOfWeek.THURSDAY -> "Thu"
            DayOfWeek.FRIDAY -> "Fri"
            DayOfWeek.SATURDAY -> "Sat"
            DayOfWeek.SUNDAY -> "Sun"
        }
    }
}

/**
 * month must be 1 to 12; any other value throws IndexOutOfBoundsException.
 */
private fun shortMonth(month: Int, language: AppLanguage): String {
    return when (language) {
        AppLanguage.HINDI -> hindiMonthShort[month - 1]
        else -> englishMonthShort[month - 1]
    }
}

/**
 * SYSTEM becomes HINDI when the platform code starts with hi and ENGLISH otherwise; ENGLISH and
 * HINDI pass through unchanged.
 */
private fun effectiveLanguage(language: AppLanguage): AppLanguage {
    return if (language == AppLanguage.SYSTEM && currentPlatformLanguageCode().startsWith("hi")) {
        AppLanguage.HINDI
    } else {
        if (language == AppLanguage.SYSTEM) AppLanguage.ENGLISH else language
    }
}

/**
 * MONTH DAY, YEAR
 */
fun LocalDate.formatLocalized(language: AppLanguage): String {
    val lang = effectiveLanguage(language)
    val month = shortMonth(monthNumber, lang)
    // The month name comes first, then the day with no padding, then the year. For example, month
    // 3 with day 5 in English starts "Mar 5,".
    return localizeDigits("$month $dayOfMonth, $year", lang)
}

/**
 * Format hour:min format
 */
fun LocalTime.formatLocalized(language: AppLanguage): String {
    val lang = effectiveLanguage(language)
    // Both fields are padded to two digits on a 24-hour clock without seconds, e.g. hour 9 and
    // minute 5 give 09:05.
    return localizeDigits(
        value = "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}",
        language = lang
    )
}

/**
 * [WEEKDAY] MONTH DAY, YEAR format, weekday only when requested
 */
fun LocalDateTime.formatLocalizedDate(language: AppLanguage, includeWeekday: Boolean = false): String {
    val lang = effectiveLanguage(language)
    // lang is already resolved, so the nested call resolves it again with no change.
    val dateText = date.formatLocalized(lang)
    return if (includeWeekday) {
        "${shortWeekday(date.dayOfWeek, lang)} $dateText"
    } else {
        dateText
    }
}
