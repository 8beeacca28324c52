package xyz.evvivio.orgmode.core

import xyz.evvivio.orgmode.OrgElem
import xyz.evvivio.orgmode.OrgToken
import xyz.evvivio.orgmode.lexer.Token

/** A parser reads the tokens from a position and tells what it found and where it stopped. */
typealias Parser<T> = (List<Token>, Int) -> ParsingResult<T>

data class ParsingError(val message: String, val tokens: List<Token>)

sealed class ParsingResult<out T> {
    data class Success<T>(val output: T, val nextPos: Int) : ParsingResult<T>()

    data class Failure(val error: ParsingError) : ParsingResult<Nothing>()
}

fun parsingError(message: String, tokens: List<Token>): ParsingResult.Failure =
    ParsingResult.Failure(ParsingError(message, tokens))

fun <A, B> map(parser: Parser<A>, transform: (A) -> B): Parser<B> = { toks, pos ->
    when (val res = parser(toks, pos)) {
        is ParsingResult.Success -> ParsingResult.Success(transform(res.output), res.nextPos)
        is ParsingResult.Failure -> res
    }
}

fun <A, B> seq(first: Parser<A>, second: Parser<B>): Parser<Pair<A, B>> = { toks, pos ->
    when (val a = first(toks, pos)) {
        is ParsingResult.Failure -> a
        is ParsingResult.Success -> when (val b = second(toks, a.nextPos)) {
            is ParsingResult.Failure -> b
            is ParsingResult.Success -> ParsingResult.Success(Pair(a.output, b.output), b.nextPos)
        }
    }
}

fun <A, B, C> seq(first: Parser<A>, second: Parser<B>, third: Parser<C>): Parser<Triple<A, B, C>> =
    map(seq(seq(first, second), third)) { (ab, c) -> Triple(ab.first, ab.second, c) }

/** Output null, consuming nothing, where [parser] fails */
fun <T> maybe(parser: Parser<T>): Parser<T?> = { toks, pos ->
    when (val res = parser(toks, pos)) {
        is ParsingResult.Success -> res
        is ParsingResult.Failure -> ParsingResult.Success(null, pos)
    }
}

/** Apply [parser] as many times as it succeeds, failing if it never does */
fun <T> oneOrMore(parser: Parser<T>): Parser<List<T>> = { toks, pos ->
    when (val first = parser(toks, pos)) {
        is ParsingResult.Failure -> first
        is ParsingResult.Success -> {
            val outputs = mutableListOf(first.output)
            var next = first.nextPos
            while (true) {
                val res = parser(toks, next)
                if (res !is ParsingResult.Success || res.nextPos == next) break
                outputs.add(res.output)
                next = res.nextPos
            }
            ParsingResult.Success(outputs, next)
        }
    }
}

/** Match the single token at the position */
fun matchToken(predicate: (Token) -> Boolean): Parser<OrgToken> = { toks, pos ->
    val tok = toks.getOrNull(pos)
    if (tok != null && predicate(tok)) {
        ParsingResult.Success(OrgToken(listOf(tok)), pos + 1)
    } else {
        parsingError("Unexpected token", listOfNotNull(tok))
    }
}

val matchSpace: Parser<OrgToken> = matchToken { it is Token.Space }

/**
 * Look ahead with [parser], then run the parser that [then] makes of its output from the
 * same position, as if the first had consumed nothing.
 */
fun <A, B> unwindThen(parser: Parser<A>, then: (A) -> Parser<B>): Parser<B> = { toks, pos ->
    when (val res = parser(toks, pos)) {
        is ParsingResult.Failure -> res
        is ParsingResult.Success -> then(res.output)(toks, pos)
    }
}

/** The tokens of elements, tokens, and lists, pairs and triples of them, in order; nulls add none. */
fun collectTokens(vararg items: Any?): List<Token> {
    val out = mutableListOf<Token>()
    fun collect(item: Any?) {
        when (item) {
            null -> {}
            is Token -> out.add(item)
            is OrgElem -> out.addAll(item.tokens)
            is Iterable<*> -> item.forEach { collect(it) }
            is Pair<*, *> -> { collect(item.first); collect(item.second) }
            is Triple<*, *, *> -> { collect(item.first); collect(item.second); collect(item.third) }
        }
    }
    items.forEach { collect(it) }
    return out
}
