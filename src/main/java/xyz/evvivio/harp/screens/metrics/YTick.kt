/*
 * Holds a tick value, its label and a flag for showing its line.
 */
package xyz.evvivio.harp.screens.metrics

data class YTick(val value: Float, val label: String, val showLine: Boolean)
