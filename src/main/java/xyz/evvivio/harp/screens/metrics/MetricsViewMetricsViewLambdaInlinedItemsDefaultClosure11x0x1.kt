package xyz.evvivio.harp.screens.metrics

// Default content type for lazy list items: none
object MetricsViewMetricsViewLambdaInlinedItemsDefaultClosure11x0x1 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
