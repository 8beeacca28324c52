/*
 * Returns a new Android platform instance on each call.
 */
package xyz.evvivio.harp

fun getPlatform(): Platform = AndroidPlatform()
