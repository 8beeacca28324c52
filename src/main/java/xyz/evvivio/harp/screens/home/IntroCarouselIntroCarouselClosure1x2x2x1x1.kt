package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class IntroCarouselIntroCarouselClosure1x2x2x1x1(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
