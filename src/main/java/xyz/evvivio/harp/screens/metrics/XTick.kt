/*
 * Pairs a point on the time axis with the label drawn there.
 */
package xyz.evvivio.harp.screens.metrics

import kotlinx.datetime.LocalDateTime

data class XTick(val value: LocalDateTime, val label: String)
