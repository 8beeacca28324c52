/*
 * Lists the five callout kinds that Admonition maps to colours and icons.
 */
package xyz.evvivio.harp.screens

enum class AdmonitionType { NOTE, INFO, TIP, WARNING, ERROR }
