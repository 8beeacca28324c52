/*
 * Draws a line chart of metric values over time on a Compose Canvas. getYTicks and getXTicks
 * choose the axis labels, and MetricsPlot calls both once per composition. The first and last Y
 * ticks set the vertical bounds, while the earliest and latest timestamps set the horizontal
 * bounds. Drawing order is axis, labels, grid lines, dots, the translucent healthy band, then the
 * connecting line on top.
 */
package xyz.evvivio.harp.screens.metrics

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import xyz.evvivio.harp.data.AppLanguage
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.MetricValue
import xyz.evvivio.harp.data.formatLocalizedDate
import xyz.evvivio.harp.data.to2d

/**
 * Returns four ticks in a fixed order: range start (or data minimum), data minimum, data maximum,
 * range end (or data maximum). For example, values 60..80 with range 40..120 give 40, 60, 80, 120;
 * with no metric they give 60, 60, 80, 80. minOf and maxOf throw on an empty list, so callers must
 * check first.
 */
fun getYTicks(mvs: List<MetricValue>, metric: Metric?): List<YTick> {
    val yMin = mvs.minOf { it.value }
    val yMax = mvs.maxOf { it.value }
    val startLimit = metric?.range?.first ?: yMin
    val endLimit = metric?.range?.second ?: yMax

    return listOf(startLimit, yMin, yMax, endLimit).map {
        YTick(it, to2d(it), showLine = true)
    }
}

/**
 * Labels only the first and last entries in list order, not sorted by time; a single entry yields
 * two identical ticks, and an empty list throws from first().
 */
fun getXTicks(mvs: List<MetricValue>, appLanguage: AppLanguage): List<XTick> {
    return listOf(
        mvs.first(),
        mvs.last()
    ).map {
        XTick(it.datetime, it.datetime.formatLocalizedDate(appLanguage))
    }
}

@Composable
fun MetricsPlot(
    mvs: List<MetricValue>,
    metric: Metric?,
    modifier: Modifier = Modifier,
    padding: Dp = 24.dp,
    lineColor: Color = MaterialTheme.colorScheme.primary,
    dotColor: Color = MaterialTheme.colorScheme.primary,
    gridColor: Color =  Color(0xFFD1D5DB),
    axisColor: Color =  Color(0xFF4B5563)
) {
    val textMeasurer = rememberTextMeasurer()
    val outlineColor = MaterialTheme.colorScheme.outline

    Box(
        modifier = modifier
    ) {
        // Returning early keeps the tick helpers from throwing on empty input.
        if (mvs.isEmpty()) return@Box

        val yTicks = getYTicks(mvs, metric)
        val xTicks = getXTicks(mvs, LocalAppLanguage.current)

        Canvas(modifier = Modifier.fillMaxSize()) {
            val padPx = padding.toPx()
            val width = size.width
            val height = size.height
            val innerHeight = height - 2 * padPx

            val plotBottom = height - padPx
            val plotRight = width - padPx

            // The vertical scale depends on the first and last ticks, so the metric's range, when
            // present, sets the plot's top and bottom.
            val yMin = yTicks.first().value
            val yMax = yTicks.last().value

            // Draw Y-axis line and ticks
            drawLine(
                color = axisColor,
                start = Offset(padPx, padPx),
                end = Offset(padPx, plotBottom),
                strokeWidth = 1.5f
            )

            // Falls back to 1 when every value is equal, avoiding division by zero; all points
            // then sit on the bottom line.
            val range = (yMax - yMin).takeIf { it > 0 } ?: 1f
            yTicks.forEach { tick ->
                val y = plotBottom - ((tick.value - yMin) / range) * innerHeight

                val label = tick.label
                val measured = textMeasurer.measure(
                    AnnotatedString(label),
                    style = TextStyle(color = outlineColor, fontSize = 10.sp, textAlign = TextAlign.Right)
                )
                // Right-aligns the label 8px left of the axis and centres it vertically on the
                // tick.
                drawText(measured, topLeft = Offset(padPx - measured.size.width - 8f, y - measured.size.height / 2f))
            }

            // Draw X-axis ticks
            xTicks.forEach { tick ->
                val xPos = padPx + ((mvs.map {it.datetime}.indexOf(tick.value).toFloat() / (mvs.lastIndex.coerceAtLeast(1)).toFloat()) * (width - 2 * padPx))

                val label = tick.label
                val measured = textMeasurer.measure(
                    AnnotatedString(label),
                    style = TextStyle(color = outlineColor, fontSize = 10.sp, textAlign = TextAlign.Center)
                )
                // Labels sit 20px below the plot bottom, inside the bottom padding.
                drawText(measured, topLeft = Offset(xPos - measured.size.width / 2f, plotBottom + 20f))
            }

            // Y tick lines
            yTicks.filter { it.showLine }.forEach { tick ->
                val yPos = plotBottom - (((tick.value - yMin)) / range) * innerHeight

                drawLine(
                    color = gridColor,
                    start = Offset(padPx, yPos),
                    end = Offset(plotRight, yPos),
                    strokeWidth = 1f
                )
            }

            // Plot points & line
            val xRange = with(mvs.map { it.datetime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds() }) {
                val min = minOrNull() ?: 0L
                val max = maxOrNull() ?: 1L
                Pair(min, max)
            }
            // One point, or identical timestamps, gives a span of 0; the fallback of 1 puts every
            // point at the left edge.
            val xSpan = (xRange.second - xRange.first).takeIf { it > 0 } ?: 1L

            val path = Path()
            mvs.forEachIndexed { i, mv ->
                val xRel = (mv.datetime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds() - xRange.first).toFloat() / xSpan
                val x = padPx + xRel * (width - 2 * padPx)
                val y = plotBottom - ((mv.value - yMin) / range) * innerHeight

                // The first point starts the path and later points extend it in list order.
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                drawCircle(color = dotColor, radius = 6f, center = Offset(x, y))
            }

            // Healthy range
            val healthyMin = metric?.healthyRange?.first
            val healthyMax = metric?.healthyRange?.second

            // The band is drawn only when both bounds exist. It covers the dots at 20% alpha, and
            // healthyMax maps to its top edge.
            if (healthyMin != null && healthyMax != null) {
                val top = (healthyMax - yMin) / range
                val topY = plotBottom - top * innerHeight

                val bottom = (healthyMin - yMin) / range
                val bottomY = plotBottom - bottom * innerHeight

                drawRect(
                    color = Color.Green,
                    topLeft = Offset(padPx, topY),
                    size = Size(
                        plotRight - padPx,
                        bottomY - topY
                    ),
                    alpha = 0.2f
                )
            }

            // Stroking the path last keeps the line above the band and dots.
            drawPath(
                path = path,
                color = lineColor,
                style = Stroke(width = 3f, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
    }
}
