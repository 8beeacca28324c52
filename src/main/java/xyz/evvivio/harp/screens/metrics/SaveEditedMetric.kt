/*
 * Saves a metric through the view model and, if the returned Result failed, toasts the exception
 * message or the unableEditMetric fallback when it has none.
 */
package xyz.evvivio.harp.screens.metrics

import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class SaveEditedMetric(
    private val viewModel: ProfileViewModel,
    private val metric: Metric,
    private val unableEditMetric: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.addOrEditMetric(metric)

        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: unableEditMetric)
        }
    }
}
