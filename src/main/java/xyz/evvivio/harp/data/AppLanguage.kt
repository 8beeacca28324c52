/*
 * Lists the selectable app languages, each with the code saved in settings.
 */
package xyz.evvivio.harp.data

enum class AppLanguage(val code: String) {
    SYSTEM("system"),
    ENGLISH("en"),
    HINDI("hi");

}
