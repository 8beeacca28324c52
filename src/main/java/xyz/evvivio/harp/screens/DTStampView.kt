/*
 * Renders a date-time stamp as one or two small cards stacked in a column: a calendar-style date
 * card and, when the time is not exactly midnight, a time card beneath it. DTStampView reads the
 * app language once from LocalAppLanguage and passes it down to both private cards, which use it
 * to pick localized text and digits. The date card's header colour follows the month. Both cards
 * share the same width, corner radius and surfaceVariant body.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import harp.app.generated.resources.Res
import harp.app.generated.resources.time
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.Month
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.AppLanguage
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.formatLocalized
import xyz.evvivio.harp.data.localizeDigitsForLanguage

/**
 * This is the public entry point. It takes a LocalDateTime and decides whether the time part is
 * shown at all.
 */
@Composable
fun DTStampView(
    datetime: LocalDateTime
) {
    val appLanguage = LocalAppLanguage.current

    Column {
        DateCard(datetime.date, appLanguage)

        val time = datetime.time
        // Hour, minute and second all zero count as no time, so a value at 00:00 shows only the
        // date card. Nanoseconds are not checked, so 00:00:00.5 is hidden too.
        val ignorableTime = time.hour == 0 && time.minute == 0 && time.second == 0

        if (!ignorableTime) {
            // The top padding separates the time card from the date card above it in the column.
            TimeCard(time, appLanguage, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

@Composable
private fun DateCard(date: LocalDate, appLanguage: AppLanguage, modifier: Modifier = Modifier) {
    // Colours cycle through seven scheme slots: January to July each get their own, then August to
    // December reuse the January to May choices, so August looks like January. Keep this table and
    // contentColor below in step, since each content colour is the matching "on" colour for its
    // container.
    val containerColor =
        when (date.month) {
            Month.JANUARY -> MaterialTheme.colorScheme.primary
            Month.FEBRUARY -> MaterialTheme.colorScheme.secondary
            Month.MARCH -> MaterialTheme.colorScheme.tertiary
            Month.APRIL -> MaterialTheme.colorScheme.primaryContainer
            Month.MAY -> MaterialTheme.colorScheme.secondaryContainer
            Month.JUNE -> MaterialTheme.colorScheme.tertiaryContainer
            Month.JULY -> MaterialTheme.colorScheme.errorContainer
            Month.AUGUST -> MaterialTheme.colorScheme.primary
            Month.SEPTEMBER -> MaterialTheme.colorScheme.secondary
            Month.OCTOBER -> MaterialTheme.colorScheme.tertiary
            Month.NOVEMBER -> MaterialTheme.colorScheme.primaryContainer
            Month.DECEMBER -> MaterialTheme.colorScheme.secondaryContainer
        }
    val contentColor =
        when (date.month) {
            Month.JANUARY -> MaterialTheme.colorScheme.onPrimary
            Month.FEBRUARY -> MaterialTheme.colorScheme.onSecondary
            Month.MARCH -> MaterialTheme.colorScheme.onTertiary
            Month.APRIL -> MaterialTheme.colorScheme.onPrimaryContainer
            Month.MAY -> MaterialTheme.colorScheme.onSecondaryContainer
            Month.JUNE -> MaterialTheme.colorScheme.onTertiaryContainer
            Month.JULY -> MaterialTheme.colorScheme.onErrorContainer
            Month.AUGUST -> MaterialTheme.colorScheme.onPrimary
            Month.SEPTEMBER -> MaterialTheme.colorScheme.onSecondary
            Month.OCTOBER -> MaterialTheme.colorScheme.onTertiary
            Month.NOVEMBER -> MaterialTheme.colorScheme.onPrimaryContainer
            Month.DECEMBER -> MaterialTheme.colorScheme.onSecondaryContainer
        }

    // The fixed 64dp width keeps the date and time cards the same size in the column.
    ElevatedCard(modifier = modifier.width(64.dp), shape = RoundedCornerShape(6.dp)) {
        Column(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant), horizontalAlignment = Alignment.CenterHorizontally) {
            // Shows only the localized date text before its first space; substringBefore returns
            // the whole string when there is no space. Primary is painted first and shows only
            // where the rounded month-colour background does not cover it.
            Text(
                text = date.formatLocalized(appLanguage).substringBefore(' '),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary)
                    .background(containerColor, RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                    .padding(vertical = 2.dp),
                color = contentColor,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Center
            )

            Text(
                text = when (appLanguage) {
                    // Only Hindi converts the day number's digits. Every other language shows the
                    // plain toString, so day 5 shows as "5".
                    AppLanguage.HINDI -> localizeDigitsForLanguage(
                        date.day.toString(),
                        appLanguage
                    )
                    else -> date.day.toString()
                },
                modifier = Modifier.padding(vertical = 2.dp),
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = if (appLanguage == AppLanguage.HINDI) {
                    // For Hindi, the year line is whatever follows the last ", " in the localized
                    // date, trimmed. If that separator is absent, the whole formatted string is
                    // used. Other languages show the numeric year.
                    date.formatLocalized(appLanguage).substringAfterLast(", ").trim()
                } else {
                    date.year.toString()
                },
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Uses the same card frame as DateCard, but with a fixed primary header instead of a month colour.
 */
@Composable
private fun TimeCard(time: LocalTime, appLanguage: AppLanguage, modifier: Modifier = Modifier) {
    ElevatedCard(modifier = modifier.width(64.dp), shape = RoundedCornerShape(6.dp)) {
        Column(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant), horizontalAlignment = Alignment.CenterHorizontally) {
            // The header text comes from the string resource and is uppercased for display.
            Text(
                text = stringResource(Res.string.time).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center
            )
            // The body shows the localized time string, so its layout depends on what
            // formatLocalized returns for the language.
            Text(
                text = time.formatLocalized(appLanguage),
                modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
