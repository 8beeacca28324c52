package xyz.evvivio.harp.data

import androidx.compose.ui.graphics.vector.ImageVector

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Cat
import compose.icons.fontawesomeicons.solid.Dog
import compose.icons.fontawesomeicons.solid.User

import xyz.evvivio.orgmode.OrgDocument
import xyz.evvivio.orgmode.OrgSection

data class Profile(
    val uuid: String,
    val name: String,
    val metadata: Metadata,
    val journals: List<Journal>,
    val documents: List<Document>,
    val reminders: List<Reminder>,
    val type: ProfileType = ProfileType.HUMAN,
)

fun ProfileType.icon(): ImageVector {
    return when (this) {
        ProfileType.CAT -> FontAwesomeIcons.Solid.Cat
        ProfileType.DOG -> FontAwesomeIcons.Solid.Dog
        ProfileType.HUMAN -> FontAwesomeIcons.Solid.User
    }
}

fun Profile.tags(): List<String> {
    val tags = mutableSetOf<String>()

    for (journal in journals) {
        tags.addAll(journal.entries.flatMap { it.tags })
    }

    tags.addAll(documents.flatMap { it.tags })

    tags.addAll(metadata.metrics.flatMap { it.tags })

    tags.addAll(reminders.flatMap { it.tags })

    // ATTACH is not listed as a tag
    tags.remove("ATTACH")

    return tags.toList().sorted()
}

fun Profile.select(selection: Selection): Profile {
    val selectedDocuments = documents.filter { document ->
        selection.documentUuids.contains(document.uuid)
    }

    val selectedJournals = journals.map { journal ->
        journal.copy(
            entries = journal.entries.filter { entry ->
                selection.entryUuids.contains(entry.uuid)
            }
        )
    }

    return this.copy(
        documents = selectedDocuments,
        journals = selectedJournals
    )
}

/**
 * Convert an org document to a profile.
 *
 * Overall structure:
 *
 * ```
 * :properties:
 * :ID: UUID of the profile
 * :HARP_TYPE: Type of profile
 * :HARP_NAME: Name of the profile (optional, falls back to the title)
 * :end:
 *
 * #+TITLE: Name of the person
 *
 * * Metadata
 *
 * * Journals
 * ** Main
 * ** <journal-name>
 *
 * * Documents
 * ** <document>
 *
 * * Reminders (optional)
 * ** <reminder>
 * ```
 */
fun fromOrgDocument(document: OrgDocument): Result<Profile> {
    val journalsSection = document.content.find { it.heading.title.orgLineToString().trim() == "Journals" }

    if (journalsSection == null) {
        return Result.failure(Exception("No Journals section found in document"))
    }

    val documentsSection = document.content.find { it.heading.title.orgLineToString().trim() == "Documents" }

    if (documentsSection == null) {
        return Result.failure(Exception("No Documents section found in document"))
    }

    val metadataSection = document.content.find { it.heading.title.orgLineToString().trim() == "Metadata" }

    if (metadataSection == null) {
        return Result.failure(Exception("No Metadata section found in document"))
    }

    val remindersSection = document.content.find { it.heading.title.orgLineToString().trim() == "Reminders" }

    val uuid = document.preamble.properties?.map?.get("ID")

    if (uuid == null) {
        return Result.failure(Exception("No ID found for the document"))
    }

    val type = document.preamble.properties?.map?.get("HARP_TYPE")?.let {
        when (it.orgLineToString().trim().lowercase()) {
            "cat" -> ProfileType.CAT
            "dog" -> ProfileType.DOG
            else -> ProfileType.HUMAN
        }
    } ?: ProfileType.HUMAN

    val name = document.preamble.properties?.map?.get("HARP_NAME") ?: document.preamble.title

    val journals = journalsSection.body.filterIsInstance<OrgSection>().mapNotNull { parseJournal(section = it) }

    if (journals.isEmpty()) {
        return Result.failure(Exception("No journal found under Journals"))
    }

    val documents = documentsSection.body
        .filterIsInstance<OrgSection>()
        .mapNotNull { parseDocumentEntry(section = it) }
        .sortedBy { it.datetime }
        .reversed()

    val reminders = remindersSection
        ?.body
        ?.filterIsInstance<OrgSection>()
        ?.mapNotNull { parseReminder(section = it) }
        ?: emptyList()

    return Result.success(
        Profile(
            uuid = uuid.orgLineToString().trim(),
            name = name.orgLineToString().trim(),
            journals = journals,
            documents = documents,
            metadata = parseMetadata(metadataSection),
            reminders = reminders,
            type = type
        )
    )
}

fun newProfileText(name: String, uuid: String, type: ProfileType): String {
    val typeText = type.name.lowercase()

    return """
        |:PROPERTIES:
        |:ID: $uuid
        |:HARP_TYPE: $typeText
        |:END:
        |#+TITLE: $name
        |
        |* Metadata
        |** Sources
        |
        |** Metrics
        |
        |* Journals
        |** Main
        |
        |* Documents
        |
    """.trimMargin()
}
