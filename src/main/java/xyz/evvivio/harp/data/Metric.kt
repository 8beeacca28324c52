package xyz.evvivio.harp.data

/**
 * A time varying data variable
 *
 * @param id Tag for value cross referencing
 * @param name Name of the data variable
 * @param unit Unit in string format
 * @param tags Category tags
 * @param range Range of possible values
 * @param healthyRange Range of healthy looking values
 */
data class Metric(val id: String,
                  val name: String,
                  val unit: String,
                  val tags: List<String>,
                  val range: Pair<Float?, Float?>,
                  val healthyRange: Pair<Float?, Float?>)
