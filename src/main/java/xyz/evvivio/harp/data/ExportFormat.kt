/*
 * Names the four output formats an export can be written in.
 */
package xyz.evvivio.harp.data

enum class ExportFormat {
    PDF,
    HTML,
    TEXT,
    FHIR
}
