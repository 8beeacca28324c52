/*
 * Holds the app version string as a compile-time constant.
 */
package xyz.evvivio.harp

object BuildConfig {
    const val APP_VERSION = "1.6.8"
}
