package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.msgUnableParseOrgFile
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.orgmode.OrgDocument
import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.parse

/**
 * Parses each raw file content into an [OrgDocument]; emits null when the
 * content is null or fails to parse (the latter also shows a toast).
 */
class BufferToDocumentFlow(
    private val upstream: Flow<String?>,
) : Flow<OrgDocument?> {
    override suspend fun collect(collector: FlowCollector<OrgDocument?>) {
        // Emits once per upstream value, so null content gives null without a toast.
        upstream.collect { content ->
            val parsed = content?.let {
                try {
                    parse(OrgLexer(it).tokenize())
                } catch (e: Exception) {
                    toastNotify(msgUnableParseOrgFile())
                    null
                }
            }
            collector.emit(parsed)
        }
    }
}
