package xyz.evvivio.harp.data

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.util.Locale

/**
 * Show [message] as a short toast; may be called from any thread.
 */
fun toastNotify(message: String) {
    val show = Runnable { Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}

fun currentPlatformLanguageCode(): String = Locale.getDefault().language
