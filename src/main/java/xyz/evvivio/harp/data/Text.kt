package xyz.evvivio.harp.data

/** English plural of [word] unless [count] is one. */
fun pluralize(word: String, count: Int): String = when {
    count == 1 -> word
    word.endsWith("y") && word.length > 1 && word[word.length - 2] !in "aeiou" -> word.dropLast(1) + "ies"
    else -> word + "s"
}

@JvmName("pluralizeString")
fun String.pluralize(count: Int): String = pluralize(this, count)

/** "Jane Doe" to "jane-doe", keeping letters and digits of any script. */
fun String.toKebabCase(): String = lowercase()
    .split(Regex("[^\\p{L}\\p{M}\\p{N}]+"))
    .filter { it.isNotEmpty() }
    .joinToString("-")

/** Number with two decimals. */
fun to2d(value: Float): String = "%.2f".format(value)
