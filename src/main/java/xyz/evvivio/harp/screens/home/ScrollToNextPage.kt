/*
 * Packs a pager scroll as a suspend function value that animates to the page after the current
 * one, read when invoked.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToNextPage(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
