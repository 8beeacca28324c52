/*
 * Holds a list of metrics as one immutable value.
 */
package xyz.evvivio.harp.data

data class Metadata(val metrics: List<Metric>)
