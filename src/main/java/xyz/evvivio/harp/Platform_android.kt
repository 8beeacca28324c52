package xyz.evvivio.harp

actual fun getPlatform(): Platform = AndroidPlatform()
