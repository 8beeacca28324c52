/*
 * Suspending action that adds a metric through the view model and shows a toast only when the
 * returned Result fails, with a fallback text if the exception carries no message.
 */
package xyz.evvivio.harp.screens

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class AddMetric(
    private val profileViewModel: ProfileViewModel,
    private val metric: Metric,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = profileViewModel.addMetric(metric)
        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: "Unable to add metric")
        }
    }
}
