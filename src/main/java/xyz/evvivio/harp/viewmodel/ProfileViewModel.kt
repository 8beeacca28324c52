/*
 * Keeps the text of an org profile file as the one editable state and derives the rest from it.
 * The buffer is parsed into an OrgDocument, the document into a Profile, and the profile, together
 * with the selected index, tags, search query and sort orders, into the selected journal and the
 * filtered lists. Every edit runs through atomicBufferEdit, which cuts and inserts character
 * ranges found from the current document's tokens, under a mutex. Buffer changes are written back
 * to the file after they settle. OCR texts live in a cache keyed by document UUID and file name,
 * filled by queued per-asset jobs and by bulk hydration.
 */
package xyz.evvivio.harp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.vinceglb.filekit.PlatformFile
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDateTime
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.FileUnderDir
import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.Selection
import xyz.evvivio.harp.data.bodyTextToChunks
import xyz.evvivio.harp.data.formatString
import xyz.evvivio.harp.data.fromOrgDocument
import xyz.evvivio.harp.data.orgLineToString
import xyz.evvivio.orgmode.OrgDocument
import xyz.evvivio.orgmode.OrgSection
import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.parse

/**
  * Profile view model.
  *
  * Holds the text buffer of the profile file, the document and profile parsed
  * from it, and the UI state on top of them. All edits go through the buffer.
  */
class ProfileViewModel: ViewModel() {

    // Current file
    internal val _file = MutableStateFlow<FileUnderDir?>(null)
    /**
     * Directory under which OCR jobs and cache hydration work; while it is null, queueOcrForAsset
     * and hydrateOcrCache return without doing anything.
     */
    private val _dataDirPath = MutableStateFlow<PlatformFile?>(null)

    // Current buffer
    internal val _buffer = MutableStateFlow<String?>(null)

    val file = _file.asStateFlow()
    val dataDirPath = _dataDirPath.asStateFlow()
    /**
     * The buffer is the only source the document and profile come from; setting _buffer leads to a
     * new _doc and profile, and through the collector in init, to a delayed write to the file.
     */
    val buffer = _buffer.asStateFlow()

    /**
     * Starts as null and runs on Dispatchers.Default; SharingStarted.Eagerly keeps it collected
     * with no subscribers, which atomicBufferEdit and the find helpers rely on when they read
     * _doc.value.
     */
    private val _doc: StateFlow<OrgDocument?> = BufferToDocumentFlow(buffer).flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Stays null until a document has been turned into a Profile; readers treat a null profile as
     * having no journals.
     */
    val profile: StateFlow<Profile?> = DocumentToProfileFlow(_doc).flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    internal val _selectedJournalIdx = MutableStateFlow(0)
    /**
     * The index is not adjusted when the profile changes; only setSelectedJournalIdx checks it,
     * against the journals present at call time.
     */
    val selectedJournalIdx = _selectedJournalIdx.asStateFlow()
    /**
     * Recomputed when either the profile or the index changes; JournalAtIndex maps the pair to a
     * journal or null.
     */
    val selectedJournal: StateFlow<Journal?> = combine(
        profile,
        selectedJournalIdx,
        JournalAtIndex()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Selection state management (based on top-level UUIDs)
    private val _selection = MutableStateFlow(Selection(emptySet(), emptySet()))
    /**
     * Holds two independent UUID sets, one for documents and one for journal entries; adding an id
     * twice leaves a set unchanged.
     */
    val selection = _selection.asStateFlow()
    val inSelectionMode: StateFlow<Boolean> = InSelectionModeFlow(_selection).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // Skip the first buffer value and debounce later changes
        viewModelScope.launch {
            // A StateFlow replays its current value to a new collector, so drop(1) skips the first
            // non-null text, the one just loaded. debounce(500) then writes only after 500 ms
            // without a newer value, so a burst of edits ends in one write of the latest text.
            buffer.filterNotNull().drop(1).debounce(500L).collect(WriteBufferToFileCollector(this@ProfileViewModel))
        }
        viewModelScope.launch {
            // Runs again whenever the profile or the data directory changes;
            // DocumentsOnceDataDirSet combines the two and HydrateOcrCacheCollector receives the
            // result.
            combine(profile, dataDirPath, DocumentsOnceDataDirSet()).collect(HydrateOcrCacheCollector(this@ProfileViewModel))
        }
    }

    fun setSelectedJournalIdx(idx: Int): Result<Unit> {
        // The elvis operator binds tighter than <, so the bound is the journal count, or 0 while
        // no profile is loaded, which rejects every index. Example: with 3 journals, 0 to 2 pass
        // and 3 fails with IndexOutOfBoundsException, leaving the current index unchanged.
        return if (idx >= 0 && idx < profile.value?.journals?.size ?: 0) {
            _selectedJournalIdx.value = idx
            Result.success(Unit)
        } else {
            Result.failure(IndexOutOfBoundsException("Index $idx out of bound for journals"))
        }
    }

    /** Set selected journal based on a given journal name. Return result at the end. */
    fun setSelectedJournalByName(journalName: String): Result<Unit> {
        // indexOfFirst takes the first journal whose name matches exactly, so of duplicate names
        // only the first can be selected; a null profile also gives -1.
        val journalIdx = profile.value?.journals?.indexOfFirst { it.name == journalName } ?: -1
        if (journalIdx == -1) {
            return Result.failure(Exception("Unable to find journal by the name $journalName"))
        }
        return setSelectedJournalIdx(journalIdx)
    }

    fun clearSelection() {
        _selection.update { Selection(emptySet(), emptySet()) }
    }

    fun selectDocument(uuid: String) {
        // copy with + or - builds a new Selection, so update publishes a new value to collectors
        // even though the sets themselves are immutable.
        _selection.update { it.copy(documentUuids = it.documentUuids + uuid) }
    }

    fun unselectDocument(uuid: String) {
        _selection.update { it.copy(documentUuids = it.documentUuids - uuid) }
    }

    fun selectJournalEntry(uuid: String) {
        _selection.update { it.copy(entryUuids = it.entryUuids + uuid) }
    }

    fun unselectJournalEntry(uuid: String) {
        _selection.update { it.copy(entryUuids = it.entryUuids - uuid) }
    }

    // Parse file on a background thread and return the profile.
    suspend fun loadProfile(file: FileUnderDir, dataDirPath: PlatformFile?): Profile? {
        // Runs LoadProfileFile on Dispatchers.Default, handing it the file, this view model and
        // the data directory, and suspends the caller until it returns.
        return withContext(Dispatchers.Default, LoadProfileFile(file, this, dataDirPath))
    }

    // Search and filter state
    private val _selectedTags = MutableStateFlow<Set<String>>(emptySet())
    val selectedTags = _selectedTags.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    // Sort state
    private val _journalSortOrder = MutableStateFlow<JournalSortOrder>(JournalSortOrder.DateDesc)
    /**
     * Defaults: journal entries and documents sort by date descending, metrics by name ascending.
     */
    val journalSortOrder = _journalSortOrder.asStateFlow()

    private val _metricSortOrder = MutableStateFlow<MetricSortOrder>(MetricSortOrder.NameAsc)
    val metricSortOrder = _metricSortOrder.asStateFlow()

    private val _documentSortOrder = MutableStateFlow<DocumentSortOrder>(DocumentSortOrder.DateDesc)
    val documentSortOrder = _documentSortOrder.asStateFlow()

    // Filtered journal entries (applies search and tag filtering)
    val filteredJournalEntries: StateFlow<List<JournalEntry>> = combine(
        selectedJournal,
        selectedTags,
        searchQuery,
        journalSortOrder,
        FilterAndSortJournalEntries()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // OCR text cache (key: "documentUuid/fileName")
    internal val _ocrTextCache = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Filled by OCR jobs and hydration. In filteredDocuments a cached text replaces the asset's
     * own ocrText for the search, and a missing key falls back to the asset's text.
     */
    val ocrTextCache = _ocrTextCache.asStateFlow()
    /**
     * Serialises hydrateOcrCache runs so each reads the cache left by the one before it.
     */
    private val ocrHydrationMutex = Mutex()
    /**
     * Counts hydrations started and not yet finished, including those still waiting for
     * ocrHydrationMutex.
     */
    internal val _ocrHydrationCount = MutableStateFlow(0)
    val ocrHydrationInProgress: StateFlow<Boolean> = OcrHydrationInProgressFlow(_ocrHydrationCount).stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Guards the check-and-insert on _ocrRunningKeys so two jobs for the same key cannot both
     * start.
     */
    private val ocrJobMutex = Mutex()
    internal val _ocrRunningKeys = MutableStateFlow<Set<String>>(emptySet())
    val ocrRunningKeys = _ocrRunningKeys.asStateFlow()
    /**
     * Last failure message per cache key; a new run for the key removes it first.
     */
    internal val _ocrErrors = MutableStateFlow<Map<String, String>>(emptyMap())
    val ocrErrors = _ocrErrors.asStateFlow()

    // Filtered documents (applies search and tag filtering, then sorting)
    val filteredDocuments: StateFlow<List<Document>> = combine(
        // The search sees the OCR texts of the cache
        combine(profile, ocrTextCache) { p, cache ->
            p?.copy(documents = p.documents.map { d ->
                d.copy(assets = d.assets.map { a -> a.copy(ocrText = cache[ocrCacheKey(d.uuid, a.fileName)] ?: a.ocrText) })
            })
        },
        selectedTags,
        searchQuery,
        documentSortOrder,
        FilterAndSortDocuments()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Check if filters are active
    val isFilterOn: StateFlow<Boolean> = combine(selectedTags, searchQuery, AnyFilterSet()).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Filter and search helper functions
    fun setDataDirPath(dataDirPath: PlatformFile?) {
        // A new directory also re-triggers the hydration collector started in init, since that
        // collector combines dataDirPath with profile.
        _dataDirPath.value = dataDirPath
    }

    /**
     * Example: document d1 and asset scan.png give d1/scan.png. The key depends only on the UUID
     * and file name, so cached texts stay matched to their assets across reparses.
     */
    internal fun ocrCacheKey(documentUuid: String, fileName: String): String =
        "$documentUuid/$fileName"

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun clearSearchQuery() {
        _searchQuery.value = ""
    }

    fun setJournalSortOrder(order: JournalSortOrder) {
        _journalSortOrder.value = order
    }

    fun setMetricSortOrder(order: MetricSortOrder) {
        _metricSortOrder.value = order
    }

    fun setDocumentSortOrder(order: DocumentSortOrder) {
        _documentSortOrder.value = order
    }

    fun setCachedOcrText(documentUuid: String, asset: Asset, ocrText: String?) {
        val key = ocrCacheKey(documentUuid, asset.fileName)
        // A null text removes the key, so the asset falls back to its own ocrText in
        // filteredDocuments; any other text replaces the earlier one.
        _ocrTextCache.update { cache ->
            if (ocrText == null) {
                cache - key
            } else {
                cache + (key to ocrText)
            }
        }
    }

    fun queueOcrForAsset(documentUuid: String, asset: Asset, force: Boolean = false) {
        // On unsupported platforms the call returns before launching, so no running key or error
        // is recorded.
        if (!OcrEngine.isSupported()) {
            return
        }

        viewModelScope.launch {
            // The directory is read when the coroutine runs, not at call time; without one the job
            // ends silently.
            val dataDirPath = _dataDirPath.value ?: return@launch
            val key = ocrCacheKey(documentUuid, asset.fileName)

            // Check and insert happen under one lock. A key already running is skipped; otherwise
            // the job runs when forced or when neither the asset nor the cache holds text.
            // Example: an asset whose ocrText is set is skipped unless force is true.
            val shouldRun = ocrJobMutex.withLock {
                if (key in _ocrRunningKeys.value) {
                    false
                } else if (force || (asset.ocrText == null && key !in _ocrTextCache.value)) {
                    _ocrRunningKeys.update { it + key }
                    true
                } else {
                    false
                }
            }

            if (!shouldRun) {
                return@launch
            }

            // Clearing the old error first means ocrErrors only shows the outcome of the latest
            // attempt for this key.
            _ocrErrors.update { it - key }

            try {
                // RunAssetOcr runs on Dispatchers.Default; its Result decides whether the cache or
                // the error map is updated.
                val result = withContext(
                    Dispatchers.Default,
                    RunAssetOcr(asset, documentUuid, dataDirPath)
                )
                // A failure that carries no message is stored as Unable to run OCR.
                result
                    .onSuccess { text -> setCachedOcrText(documentUuid, asset, text) }
                    .onFailure { error ->
                        _ocrErrors.update { errors ->
                            errors + (key to (error.message ?: "Unable to run OCR"))
                        }
                    }
            } finally {
                // The finally block frees the key even when the OCR throws or the coroutine is
                // cancelled, so a later queue call for the same asset can run again.
                ocrJobMutex.withLock {
                    _ocrRunningKeys.update { it - key }
                }
            }
        }
    }

    fun queueOcrForDocument(document: Document, force: Boolean = false) {
        // Each asset gets its own coroutine, so the jobs of one document run independently and may
        // finish in any order.
        document.assets.forEach { asset ->
            queueOcrForAsset(document.uuid, asset, force = force)
        }
    }

    fun queueMissingOcrForDocuments(documents: List<Document>) {
        // Never forced, so assets with text in the asset or in the cache are skipped.
        documents.forEach { document ->
            queueOcrForDocument(document, force = false)
        }
    }

    // Fill the OCR cache with texts missing for the given documents
    suspend fun hydrateOcrCache(documents: List<Document>) {
        // Returns before touching the counter when there is no directory or nothing to read, so
        // such calls leave ocrHydrationInProgress unchanged.
        val dataDirPath = _dataDirPath.value ?: return
        if (documents.isEmpty()) {
            return
        }

        // Incremented before waiting for the lock, so the in-progress flag is already on while a
        // call queues behind another hydration.
        _ocrHydrationCount.update { it + 1 }
        try {
            ocrHydrationMutex.withLock {
                // The snapshot is taken inside the lock so it includes texts merged by any
                // hydration that finished earlier.
                val currentCache = _ocrTextCache.value
                val loadedTexts = withContext(
                    Dispatchers.Default,
                    ReadMissingOcrTexts(documents, this, currentCache, dataDirPath)
                )
                // Merged with +, so for a key present in both maps the loaded text replaces the
                // cached one; an empty result skips the update.
                if (loadedTexts.isNotEmpty()) {
                    _ocrTextCache.update { cache ->
                        cache + loadedTexts
                    }
                }
            }
        } finally {
            // coerceAtLeast(0) keeps the counter from going below zero.
            _ocrHydrationCount.update { count ->
                (count - 1).coerceAtLeast(0)
            }
        }
    }

    // Tag filter actions
    fun clearTagSelection() {
        _selectedTags.update { emptySet() }
    }

    fun selectTag(tag: String) {
        _selectedTags.update { it + tag }
    }

    fun unselectTag(tag: String) {
        _selectedTags.update { it - tag }
    }

    fun toggleTag(tag: String) {
        _selectedTags.update {
            // Flips membership. Example: toggling work on {work, home} leaves {home}, and toggling
            // it again restores {work, home}.
            if (tag in it) it - tag else it + tag
        }
    }

    // -----------------------------------------------------------------------------
    // Buffer Editing Operations
    // -----------------------------------------------------------------------------

    private val bufferMutex = Mutex()

    /**
     * Atomically read the current buffer, modify the text, and write it back.
     * The editFn receives the text of the current buffer, its parsed document and its profile.
     */
    private suspend fun atomicBufferEdit(editFn: (String, OrgDocument, Profile) -> String): Result<Unit> = withContext(Dispatchers.Default) {
        // bufferMutex lets one edit at a time read, change and publish the buffer, so no edit
        // works on text another edit has already replaced.
        bufferMutex.withLock {
            // A null buffer, document or profile ends the edit with a failure before editFn runs;
            // withLock releases the mutex on this early return.
            val currentText = _buffer.value ?: return@withContext Result.failure(IllegalStateException("Buffer not loaded"))
            val currentDoc = _doc.value ?: return@withContext Result.failure(IllegalStateException("Document not parsed"))
            val currentProfile = profile.value ?: return@withContext Result.failure(IllegalStateException("Profile not parsed"))

            try {
                // editFn may throw, for example through getOrThrow in the find helpers; the catch
                // below turns that into a failed Result, and the buffer is left as it was because
                // it is only set afterwards.
                val newText = editFn(currentText, currentDoc, currentProfile)
                // When editFn returns identical text nothing new will be parsed, so the waits
                // below are skipped.
                _buffer.value = newText
                // The next edit works on this text: wait for its document and profile
                if (newText != currentText) {
                    // Waits for a document instance other than the one the edit started from. The
                    // find helpers read _doc.value, so the next edit must not start on offsets
                    // that belong to the old text.
                    val newDoc = _doc.first { it !== currentDoc }
                    // The expected profile is built here from that document; a document that fails
                    // to convert expects null. The wait below compares with ==, so an equal
                    // instance from the profile flow ends it.
                    val newProfile = newDoc?.let { doc -> fromOrgDocument(doc).getOrNull() }
                    profile.first { it == newProfile }
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    private fun deleteSectionFromText(text: String, section: OrgSection): String {
        // The section spans from its first token's start to its last token's end, and that
        // half-open range is cut. Example: a section covering 120 to 180 in a 300-character text
        // leaves the first 120 and the last 120 characters.
        val startToken = section.tokens.first()
        val endToken = section.tokens.last()
        val start = startToken.range.first
        val end = endToken.range.second
        return text.take(start) + text.substring(end)
    }

    private fun insertUnderSectionInText(text: String, section: OrgSection, textToInsert: String): String {
        // Inserts right after the heading's last token, so new content becomes the first thing
        // under the heading, ahead of existing children. Example: a heading ending at offset 10
        // gives the first 10 characters, a newline, the content, two newlines, then the rest.
        val insertAfter = section.heading.tokens.last().range.second
        return text.take(insertAfter) +
               "\n" +
               textToInsert +
               "\n\n" +
               text.substring(insertAfter)
    }

    private fun renameSectionInText(text: String, section: OrgSection, newName: String): String {
        // Only the span of the title tokens is replaced; the text before and after the title on
        // the heading line stays as it is.
        val headingTitleStart = section.heading.title.tokens.first().range.first
        val headingTitleEnd = section.heading.title.tokens.last().range.second
        return text.take(headingTitleStart) +
               newName +
               text.substring(headingTitleEnd)
    }

    /** Utilities to find top-level boundaries inside buffer/doc. */
    fun findJournalSectionByName(name: String): Result<OrgSection> {
        // Reads _doc.value, so inside an edit it sees the document that matches the text editFn
        // received. The first top-level section titled Journals counts, and only its direct
        // level-2 child sections are journals; for duplicate names the first wins.
        val doc = _doc.value ?: return Result.failure(IllegalStateException("Document is null"))
        val journalsSection = doc.content
            .firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
            ?: return Result.failure(NoSuchElementException("Unable to find Journals heading"))

        val journalItem = journalsSection.body
            .filterIsInstance<OrgSection>()
            .firstOrNull { it.heading.level.level == 2 && orgLineToString(it.heading.title).trim() == name }
            ?: return Result.failure(NoSuchElementException("Unable to find journal $name"))

        return Result.success(journalItem)
    }

    /** Add a journal. Return result. */
    suspend fun addJournal(journalName: String): Result<Unit> = atomicBufferEdit { text, doc, _ ->
        if (findJournalSectionByName(journalName).isSuccess) {
            // Throwing inside editFn makes atomicBufferEdit return this as a failure without
            // changing the buffer.
            throw IllegalStateException("Journal '$journalName' already exists, pick another name")
        }

        // Rendered by formatString from an empty Journal and inserted right after the Journals
        // heading, so the new journal lands ahead of the existing ones.
        val journalText = formatString(Journal(journalName, emptyList()))
        val journalsSection = doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
            ?: throw IllegalStateException("Unable to find Journals heading")
        insertUnderSectionInText(text, journalsSection, journalText)
    }

    /** Rename a journal. Return result. */
    suspend fun renameJournal(journalName: String, newName: String): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val section = findJournalSectionByName(journalName).getOrThrow()
        // Only the title changes; the journal's entries and its position stay.
        renameSectionInText(text, section, newName)
    }

    /** Delete journal (and the nested sections under it). */
    suspend fun deleteJournal(journalName: String): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val section = findJournalSectionByName(journalName).getOrThrow()
        // The cut runs from the journal heading's first token to the section's last token, so its
        // entries go with it.
        deleteSectionFromText(text, section)
    }

    /** Given the list of journal names, update the order of journals in the file. */
    suspend fun reorderJournals(orderedJournalNames: List<String>): Result<Unit> = atomicBufferEdit { text, doc, userProfile ->
        val currentJournals = userProfile.journals.map { it.name }.toSet()
        // Set comparison ignores order and duplicates: names in another order pass, but a missing
        // or extra name fails before any text changes.
        val newJournals = orderedJournalNames.toSet()
        if (currentJournals != newJournals) {
            throw IllegalStateException("Journal names don't match. Expected: $currentJournals, got: $newJournals")
        }
        val journalsSection = doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
            ?: throw IllegalStateException("Unable to find Journals heading")

        var newText = text
        // Only level-2 sections under Journals are moved; other body content stays. The deletions
        // below use SectionsLastFirst ordering; cutting a later range first leaves the offsets of
        // earlier sections valid.
        val journals = journalsSection.body.filterIsInstance<OrgSection>().filter { it.heading.level.level == 2 }.map { orgLineToString(it.heading.title).trim() to it }
        // Delete the existing journal sections
        journals.sortedWith(SectionsLastFirst()).forEach { (_, section) -> newText = deleteSectionFromText(newText, section) }

        // Re-parse the text after deletion
        val reparsedDoc = parse(OrgLexer(newText).tokenize()) ?: throw IllegalStateException("Parsing error after deletion")
        // The deletions shifted offsets, so the Journals heading is located again in the reparsed
        // text.
        val journalsSectionReparsed = reparsedDoc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
            ?: throw IllegalStateException("Unable to find Journals heading after deletion")

        // Each insert goes directly under the Journals heading, so inserting in reverse yields the
        // requested order. Example: for B, A, C the code inserts C, then A above it, then B above
        // both. The heading ends before every insert point, so its offset holds across inserts.
        // Journals are rendered anew from the profile, not copied.
        orderedJournalNames.reversed().forEach { journalName ->
            val journal = userProfile.journals.firstOrNull { it.name == journalName } ?: throw IllegalStateException("Unable to find journal $journalName")
            newText = insertUnderSectionInText(newText, journalsSectionReparsed, formatString(journal))
        }

        newText
    }

    /** Reorder journals to set this as the default journal (first position). */
    suspend fun setDefaultJournal(journalName: String): Result<Unit> {
        // Default means first in the file; the other journals keep their current order. Example:
        // A, B, C with C as default gives C, A, B.
        val currentProfile = profile.value ?: return Result.failure(IllegalStateException("Profile not loaded"))
        val allNames = currentProfile.journals.map { it.name }
        if (journalName !in allNames) {
            return Result.failure(NoSuchElementException("Journal '$journalName' not found"))
        }
        val newOrder = listOf(journalName) + allNames.filter { it != journalName }
        return reorderJournals(newOrder)
    }

    /** Utilities to find nested sections by stable ID. */
    private fun findJournalEntrySectionById(entryId: String): Result<OrgSection> {
        // Searches level-3 sections inside each level-2 journal under Journals, matching the
        // trimmed ID property; the first journal holding a match wins, and sections without
        // properties never match.
        val doc = _doc.value ?: return Result.failure(IllegalStateException("Document not loaded"))
        val journalsSection = doc.content
            .firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
            ?: return Result.failure(Exception("Unable to find Journals heading"))
        for (journal in journalsSection.body) {
            if (journal !is OrgSection || journal.heading.level.level != 2) continue
            val entry = journal.body.firstOrNull {
                it is OrgSection && it.heading.level.level == 3 && it.heading.properties
                    ?.map?.get("ID")
                    ?.let { line -> orgLineToString(line).trim() } == entryId
            } as? OrgSection
            if (entry != null) return Result.success(entry)
        }
        return Result.failure(Exception("Unable to find section with id $entryId"))
    }

    private fun findDocumentSectionById(uuid: String): Result<OrgSection> {
        // Documents are level-2 sections directly under the top-level Documents heading, matched
        // by their trimmed ID property.
        val doc = _doc.value ?: return Result.failure(IllegalStateException("Document not loaded"))
        val documentsSection = doc.content
            .firstOrNull { orgLineToString(it.heading.title).trim() == "Documents" }
            ?: return Result.failure(Exception("Unable to find Documents heading"))
        val docSection = documentsSection.body.firstOrNull {
            it is OrgSection && it.heading.level.level == 2 &&
                it.heading.properties?.map?.get("ID")?.let { line -> orgLineToString(line).trim() } == uuid
        } as? OrgSection
        return if (docSection == null) {
            Result.failure(Exception("Unable to find section with id $uuid"))
        } else {
            Result.success(docSection)
        }
    }

    private fun findMetricsSection(): Result<OrgSection> {
        // Metrics live in a level-2 Metrics section under the top-level Metadata heading; if
        // either is missing the result is a failure.
        val doc = _doc.value ?: return Result.failure(IllegalStateException("Document not loaded"))
        val metadataSection = doc.content
            .firstOrNull { orgLineToString(it.heading.title).trim() == "Metadata" }
            ?: return Result.failure(Exception("Unable to find Metadata heading"))
        val metricsSection = metadataSection.body.firstOrNull {
            it is OrgSection && it.heading.level.level == 2 &&
                orgLineToString(it.heading.title).trim() == "Metrics"
        } as? OrgSection
        return metricsSection
            ?.let { Result.success(it) }
            ?: Result.failure(Exception("Unable to find Metrics heading"))
    }

    private fun findMetricSectionById(metricId: String): Result<OrgSection> {
        // A failure to find the Metrics section is passed on unchanged.
        val metricsSection = findMetricsSection().getOrElse { return Result.failure(it) }
        // Metric sections are level-3 children of Metrics, keyed by the TAG_ID property, not ID.
        val metricSection = metricsSection.body.firstOrNull {
            it is OrgSection && it.heading.level.level == 3 &&
                it.heading.properties?.map?.get("TAG_ID")?.let { line -> orgLineToString(line).trim() } == metricId
        } as? OrgSection
        return metricSection
            ?.let { Result.success(it) }
            ?: Result.failure(Exception("Unable to find metric with id $metricId"))
    }

    /** Move a journal entry across journals. Return result. */
    suspend fun moveJournalEntry(entry: JournalEntry, targetJournal: String): Result<Unit> = atomicBufferEdit { text, doc, _ ->
        doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" } ?: throw IllegalStateException("Journals section missing")
        // The entry is found by entry.uuid in the document from before the edit, and its section
        // is cut first.
        val entrySection = findJournalEntrySectionById(entry.uuid).getOrThrow()
        val textAfterDeletion = deleteSectionFromText(text, entrySection)

        // Offsets after the cut have shifted, so the text is parsed again and the target journal
        // is looked up there.
        val reparsedDoc = parse(OrgLexer(textAfterDeletion).tokenize()) ?: throw IllegalStateException("Parsing error after deletion")
        val journalsSection = reparsedDoc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" } ?: throw IllegalStateException("Journals section missing after delete")
        // The target is the first section directly under Journals with that title, at any level.
        // The entry is rewritten from the passed JournalEntry and becomes the target's first
        // entry; moving within the same journal also moves it to the top.
        val targetJournalSection = journalsSection.body.firstOrNull {
            it is OrgSection && orgLineToString(it.heading.title).trim() == targetJournal
        } as? OrgSection ?: throw IllegalStateException("Target journal not found")

        insertUnderSectionInText(textAfterDeletion, targetJournalSection, formatString(entry))
    }

    /** Delete journal entry. Return result. */
    suspend fun deleteJournalEntry(entry: JournalEntry): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val section = findJournalEntrySectionById(entry.uuid).getOrThrow()
        deleteSectionFromText(text, section)
    }

    /** Add journal entry to a given journal. Return result. */
    suspend fun addJournalEntry(journalName: String, entry: JournalEntry): Result<Unit> = atomicBufferEdit { text, doc, _ ->
        val journalsSection = doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" } ?: throw IllegalStateException("Journals section missing")
        // Inserted right after the journal's heading, so the new entry becomes the journal's first
        // entry in the text.
        val targetJournalSection = journalsSection.body.firstOrNull {
            it is OrgSection && orgLineToString(it.heading.title).trim() == journalName
        } as? OrgSection ?: throw IllegalStateException("Journal not found")

        insertUnderSectionInText(text, targetJournalSection, formatString(entry))
    }

    /** Update content of a journal entry. Return result. */
    suspend fun editJournalEntry(journalName: String, entryId: String, newEntry: JournalEntry): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val entrySection = findJournalEntrySectionById(entryId).getOrThrow()
        // Deleting and reinserting also lets an edit move the entry, since journalName may differ
        // from the journal it came from. The entry is found by entryId, not by newEntry's uuid.
        val textAfterDeletion = deleteSectionFromText(text, entrySection)

        // The target journal is found in the text after the deletion, where its offsets hold
        val doc = parse(OrgLexer(textAfterDeletion).tokenize()) ?: throw IllegalStateException("Parsing error after deletion")
        val journalsSection = doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" } ?: throw IllegalStateException("Journals section missing")
        val targetJournalSection = journalsSection.body.firstOrNull {
            it is OrgSection && orgLineToString(it.heading.title).trim() == journalName
        } as? OrgSection ?: throw IllegalStateException("Journal '$journalName' not found")

        insertUnderSectionInText(textAfterDeletion, targetJournalSection, formatString(newEntry))
    }

    /** Edit document by updating its contents. Return result. */
    suspend fun editDocument(id: String, newDocument: Document): Result<Unit> = atomicBufferEdit { text, doc, _ ->
        val docsSection = doc.content.firstOrNull { orgLineToString(it.heading.title).trim() == "Documents" } ?: throw IllegalStateException("Documents section missing")
        // No reparse is needed: the Documents heading ends before any of its child sections, so
        // cutting one leaves docsSection's insertion offset unchanged. The edited document is then
        // written first under Documents.
        val docToUpdateSection = findDocumentSectionById(id).getOrThrow()
        val textAfterDeletion = deleteSectionFromText(text, docToUpdateSection)

        insertUnderSectionInText(textAfterDeletion, docsSection, formatString(newDocument))
    }

    /** Add a document to documents section. */
    suspend fun addDocument(document: Document): Result<Unit> {
        val result = atomicBufferEdit { text, doc, _ ->
            val docsSection = doc
                .content
                .firstOrNull { orgLineToString(it.heading.title).trim() == "Documents" }
                ?: throw IllegalStateException("Documents section missing")

            insertUnderSectionInText(text, docsSection, formatString(document))
        }
        // OCR is queued only after the text edit succeeded; assets that already have text are
        // skipped because force is false.
        if (result.isSuccess) {
            queueOcrForDocument(document, force = false)
        }
        return result
    }

    /** Delete a document. Return result. */
    suspend fun deleteDocument(document: Document): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val docSection = findDocumentSectionById(document.uuid).getOrThrow()
        deleteSectionFromText(text, docSection)
    }

    /** Add metric to metadata metrics. */
    suspend fun addMetric(metric: Metric): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val metricsSection = findMetricsSection().getOrThrow()
        // Inserted at the top of Metrics with no check for an existing TAG_ID; addOrEditMetric
        // replaces a metric with the same id instead.
        insertUnderSectionInText(text, metricsSection, metric.formatString())
    }

    suspend fun addOrEditMetric(metric: Metric): Result<Unit> = atomicBufferEdit { text, _, _ ->
        val metricsSection = findMetricsSection().getOrThrow()
        // A metric found by id is cut and the new text is inserted at the top of Metrics. The cut
        // lies after the Metrics heading, so metricsSection's insertion offset stays valid.
        val existingMetric = findMetricSectionById(metric.id)

        if (existingMetric.exceptionOrNull() == null) {
            val textAfterDeletion = deleteSectionFromText(text, existingMetric.getOrThrow())
            insertUnderSectionInText(textAfterDeletion, metricsSection, metric.formatString())
        } else {
            insertUnderSectionInText(text, metricsSection, metric.formatString())
        }
    }

    /** Add a volatile entry with a single metric value to a given journal. */
    @OptIn(ExperimentalUuidApi::class)
    suspend fun quickAddMetricValue(metricId: String, value: Float, datetime: LocalDateTime, journalName: String): Result<Unit> {
        // A fresh random UUID in dashed hex form becomes the entry id.
        val entryId = Uuid.random().toHexDashString()
        // The body is parsed from tag-style text: metric weight with value 72.5 gives
        // #weight(72.5). If parsing fails, that failure is returned and the buffer is not touched.
        val body = bodyTextToChunks("#$metricId($value)").getOrElse { return Result.failure(it) }
        val newEntry = JournalEntry(datetime, entryId, emptyList(), emptyList(), body, emptyList(), false)
        // Goes through addJournalEntry, so the entry becomes the journal's first one.
        return addJournalEntry(journalName, newEntry)
    }

    /**
     * Delete all selected journal entries and documents atomically.
     * Handles both deletions in a single text edit to avoid inconsistency.
     */
    suspend fun deleteSelection(): Result<Unit> {
        // The selected ids are read inside the edit, while the buffer lock is held; the selection
        // itself is not cleared afterwards.
        return atomicBufferEdit { text, _, _ ->
            // The sections are found in the text that the edit changes
            // Find all sections to delete (entries and documents)
            val sectionsToDelete = _selection.value.entryUuids.map { uuid ->
                findJournalEntrySectionById(uuid)
            } + _selection.value.documentUuids.map { uuid ->
                findDocumentSectionById(uuid)
            }

            // Check if all sections were found
            sectionsToDelete.forEach { result ->
                if (result.isFailure) {
                    // The first id that cannot be found aborts the whole edit, so nothing is
                    // deleted unless every selected section exists.
                    throw result.exceptionOrNull()!!
                }
            }

            val ranges = sectionsToDelete.mapNotNull { it.getOrNull() }.map { section ->
                val startToken = section.tokens.first()
                val endToken = section.tokens.last()
                startToken.range.first to endToken.range.second
            }.sortedWith(RangesByStart())

            var currentText = text
            // Walking the sorted list backwards cuts later ranges first, which leaves the offsets
            // of earlier ones valid. Example: with 10 to 20 and 40 to 55, cutting 10 to 20 first
            // would shift the other to 30 to 45.
            ranges.asReversed().forEach { range ->
                currentText = currentText.removeRange(range.first, range.second)
            }
            currentText
        }
    }

    /**
     * Move all selected entries to a target journal atomically.
     */
    suspend fun moveSelectedJournalEntries(targetJournal: String): Result<Unit> {
        // Uses only the entry ids of the selection; the removed sections are inserted again as one
        // block under the target journal.
        return atomicBufferEdit { text, _, _ ->
            // The sections are found in the text that the edit changes
            // Find all entries to move
            val entriesToMove = _selection.value.entryUuids.map { uuid ->
                findJournalEntrySectionById(uuid)
            }

            // Check all sections were found
            entriesToMove.forEach { result ->
                if (result.isFailure) {
                    // Any entry that cannot be found aborts the move before the text changes.
                    throw result.exceptionOrNull()!!
                }
            }

            // Extract ranges for deletion
            val ranges = entriesToMove.mapNotNull { it.getOrNull() }.map { section ->
                val startToken = section.tokens.first()
                val endToken = section.tokens.last()
                startToken.range.first to endToken.range.second
            }.sortedWith(RangesByStart())

            // Delete all entries from their current location
            var currentText = text
            // Cuts run from the last range back to keep earlier offsets valid; the chunks below
            // come from the original text, so the cuts do not affect them.
            ranges.asReversed().forEach { range ->
                currentText = currentText.removeRange(range.first, range.second)
            }

            // Collect the deleted text chunks
            val deletedChunks = ranges.map { range ->
                text.substring(range.first, range.second)
            }

            // Re-parse to find target journal
            val doc = parse(OrgLexer(currentText).tokenize()) ?: throw IllegalStateException("Parsing error after deletion")
            // The target journal is looked up in a reparse of the shortened text, whose offsets
            // match currentText.
            val journalsSection = doc.content
                .firstOrNull { orgLineToString(it.heading.title).trim() == "Journals" }
                ?: throw IllegalStateException("Journals section missing after delete")
            val targetJournalSection = journalsSection.body.firstOrNull {
                it is OrgSection && orgLineToString(it.heading.title).trim() == targetJournal
            } as? OrgSection ?: throw IllegalStateException("Target journal not found")

            // Combine all entry texts and insert into target journal
            val combinedText = deletedChunks.joinToString("\n\n")
            // The chunks keep their original text and their order in the file, are joined by a
            // blank line, and land together as the first content under the target journal's
            // heading.
            insertUnderSectionInText(currentText, targetJournalSection, combinedText)
        }
    }
}
