package xyz.evvivio.harp.data

/**
 * Where a document comes from (a lab, a clinic...).
 */
data class Source(val id: String, val name: String)
