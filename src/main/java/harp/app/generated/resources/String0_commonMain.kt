/*
 * Declares one lazily built StringResource per text key used by the shared code. Each one points
 * at a record in two .cvr string tables: one tagged with LanguageQualifier("hi") and one with no
 * qualifier. Every declaration pairs an id of the form "string:<key>" with its bare key and with
 * the start and length of that key's record in each table. The MD prefix turns the relative table
 * names into full resource paths. _collectCommonMainString0Resources registers all 100 resources
 * in a caller-supplied map under their bare keys, and because each put reads the property, it
 * forces every lazy instance to be built. No table is read here; the positions are only handed to
 * the resource library, which picks the item matching the environment and loads that span.
 */
package harp.app.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The opt-in is needed to call the StringResource and ResourceItem constructors, and it is
 * repeated on every property because it applies to one declaration only. The lazy delegate builds
 * the object on the first read of Res.string.about and returns that same instance on every later
 * read. Kotlin's default lazy mode is synchronized, so two threads that read it first still share
 * one object.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.about: StringResource by 
    lazy {
      // The id is the key with a "string:" prefix; the collector below uses the bare key, not the
      // id, as its map key. The Hindi record starts at 89 with length 33, so it ends at 121, and
      // the next Hindi record (absolute_bounds_help) starts at 123.
      StringResource("string:about", "about", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 89, 33),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45, 21),
        ))
    }

/**
 * about_harp holds the first record shown in both tables, at position 10. The default record
 * covers 10 to 43 (10 + 34 - 1), and about begins at 45, so consecutive records are one position
 * apart. That gap holds for every pair of neighbours in both tables here, which lets each start be
 * checked from the record before it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.about_harp: StringResource by 
    lazy {
      // Lengths differ by language (78 here against 34 in the default table), so the same key sits
      // at different positions in the two tables. A position taken from one table is never valid
      // for the other.
      StringResource("string:about_harp", "about_harp", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10, 78),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 34),
        ))
    }

/**
 * The resource library matches items by qualifier set. It uses the LanguageQualifier("hi") item
 * when the environment language is Hindi, and the item with the empty set as the fallback for any
 * other language.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.absolute_bounds_help: StringResource by 
    lazy {
      // Default chain: 67 + 72 + 1 = 140, which is where add_document starts, not add. The tables
      // are ordered differently from these alphabetically sorted declarations, so a position
      // cannot be worked out from the declaration above it in this source.
      StringResource("string:absolute_bounds_help", "absolute_bounds_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 123, 120),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 67, 72),
        ))
    }

/**
 * add is stored after all the add_ keys. Its default predecessor is additional_metadata, and 280 +
 * 55 + 1 = 336. The same holds for about, annotation, app_language, confirm, create,
 * data_directory, delete, done, edit, forget and from_source: each of their longer variants comes
 * first.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add: StringResource by 
    lazy {
      // Hindi check of that order: additional_metadata starts at 556 with length 95, so add begins
      // at 556 + 95 + 1 = 652.
      StringResource("string:add", "add", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 652, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 336, 15),
        ))
    }

/**
 * add_document opens the add_ block in both tables, right after absolute_bounds_help: Hindi 123 +
 * 120 + 1 = 244, default 67 + 72 + 1 = 140.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_document: StringResource by 
    lazy {
      StringResource("string:add_document", "add_document", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 244, 84),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 140, 36),
        ))
    }

/**
 * Default 140 + 36 + 1 = 177 and Hindi 244 + 84 + 1 = 329, both following add_document.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_entry: StringResource by 
    lazy {
      StringResource("string:add_entry", "add_entry", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 329, 81),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 177, 29),
        ))
    }

/**
 * add_file follows add_entry: 177 + 29 + 1 = 207 and 329 + 81 + 1 = 411. If one record's length in
 * a table changes, every later start in that table moves, and each of those declarations would
 * need the new number.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_file: StringResource by 
    lazy {
      StringResource("string:add_file", "add_file", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 411, 64),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 207, 28),
        ))
    }

/**
 * Starts follow add_file: 207 + 28 + 1 = 236 in the default table and 411 + 64 + 1 = 476 in the
 * Hindi one.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_from_camera: StringResource by 
    lazy {
      StringResource("string:add_from_camera", "add_from_camera", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 476, 79),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 236, 43),
        ))
    }

/**
 * Last of the add_ keys in both tables: 236 + 43 + 1 = 280 and 476 + 79 + 1 = 556. The plain add
 * record comes right after it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.additional_metadata: StringResource by 
    lazy {
      StringResource("string:additional_metadata", "additional_metadata", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 556, 95),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 280, 55),
        ))
    }

/**
 * Follows add in both tables: 336 + 15 + 1 = 352 and 652 + 35 + 1 = 688.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.all_entries: StringResource by 
    lazy {
      StringResource("string:all_entries", "all_entries", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 688, 83),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 352, 35),
        ))
    }

/**
 * annotation_placeholder (start 388, length 126) precedes this record, so annotation begins at 388
 * + 126 + 1 = 515. In Hindi it begins at 772 + 222 + 1 = 995.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.annotation: StringResource by 
    lazy {
      StringResource("string:annotation", "annotation", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 995, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 515, 34),
        ))
    }

/**
 * Follows all_entries: 352 + 35 + 1 = 388. This code enforces no limit on length; each size is
 * whatever the table record holds.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.annotation_placeholder: StringResource by 
    lazy {
      StringResource("string:annotation_placeholder", "annotation_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 772, 222),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 388, 126),
        ))
    }

/**
 * app_language comes after its four longer variants. app_language_system ends the run, and 736 +
 * 47 + 1 = 784 (Hindi 1320 + 87 + 1 = 1408).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_language: StringResource by 
    lazy {
      StringResource("string:app_language", "app_language", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1408, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 784, 36),
        ))
    }

/**
 * First of the app_language_ variants: 515 + 34 + 1 = 550 after annotation, and Hindi 995 + 46 + 1
 * = 1042.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_language_english: StringResource by 
    lazy {
      StringResource("string:app_language_english", "app_language_english", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1042, 64),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 550, 40),
        ))
    }

/**
 * 550 + 40 + 1 = 591 in the default table and 1042 + 64 + 1 = 1107 in the Hindi one.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_language_help: StringResource by 
    lazy {
      StringResource("string:app_language_help", "app_language_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1107, 165),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 591, 109),
        ))
    }

/**
 * A Hindi record of 165 at 1107 puts this one at 1273; the default 591 + 109 + 1 = 701.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_language_hindi: StringResource by 
    lazy {
      StringResource("string:app_language_hindi", "app_language_hindi", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1273, 46),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 701, 34),
        ))
    }

/**
 * 701 + 34 + 1 = 736 in the default table and 1273 + 46 + 1 = 1320 in Hindi. app_language follows
 * in both.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_language_system: StringResource by 
    lazy {
      StringResource("string:app_language_system", "app_language_system", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1320, 87),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 736, 47),
        ))
    }

/**
 * Follows app_language: 784 + 36 + 1 = 821 and 1408 + 48 + 1 = 1457.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_name: StringResource by 
    lazy {
      StringResource("string:app_name", "app_name", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1457, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 821, 24),
        ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.as_of: StringResource by 
    lazy {
      // Both records are 21 long, yet they start at 1494 and 846. Equal lengths do not mean equal
      // positions, because everything before them differs in size.
      StringResource("string:as_of", "as_of", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1494, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 846, 21),
        ))
    }

/**
 * 846 + 21 + 1 = 868 in the default table and 1494 + 21 + 1 = 1516 in the Hindi one.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.attach_files: StringResource by 
    lazy {
      StringResource("string:attach_files", "attach_files", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1516, 92),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 868, 36),
        ))
    }

/**
 * Starts at 868 + 36 + 1 = 905; with length 83 it ends at 987, and back begins two positions later
 * at 989.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.attachment_already_present_name: StringResource by 
    lazy {
      StringResource("string:attachment_already_present_name", "attachment_already_present_name", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1609, 131),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 905, 83),
        ))
    }

/**
 * Hindi 1609 + 131 + 1 = 1741, after the attachment record.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.back: StringResource by 
    lazy {
      StringResource("string:back", "back", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1741, 28),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 989, 20),
        ))
    }

/**
 * 989 + 20 + 1 = 1010 in the default table and 1741 + 28 + 1 = 1770 in Hindi.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cancel: StringResource by 
    lazy {
      StringResource("string:cancel", "cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1770, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1010, 22),
        ))
    }

/**
 * Follows cancel: 1010 + 22 + 1 = 1033 and 1770 + 50 + 1 = 1821.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cannot_delete_only_journal: StringResource by 
    lazy {
      StringResource("string:cannot_delete_only_journal", "cannot_delete_only_journal", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1821, 150),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1033, 74),
        ))
    }

/**
 * 1033 + 74 + 1 = 1108; Hindi 1821 + 150 + 1 = 1972.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cant_deselect_metrics: StringResource by 
    lazy {
      StringResource("string:cant_deselect_metrics", "cant_deselect_metrics", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 1972, 149),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1108, 61),
        ))
    }

/**
 * Stored after cant_deselect_metrics in both tables: 1108 + 61 + 1 = 1170 and 1972 + 149 + 1 =
 * 2122.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cant_select_metrics: StringResource by 
    lazy {
      StringResource("string:cant_select_metrics", "cant_select_metrics", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2122, 127),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1170, 55),
        ))
    }

/**
 * 1170 + 55 + 1 = 1226 in the default table and 2122 + 127 + 1 = 2250 in Hindi.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.checking_model: StringResource by 
    lazy {
      StringResource("string:checking_model", "checking_model", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2250, 98),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1226, 46),
        ))
    }

/**
 * 1226 + 46 + 1 = 1273 and 2250 + 98 + 1 = 2349.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.clear_filters: StringResource by 
    lazy {
      StringResource("string:clear_filters", "clear_filters", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2349, 73),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1273, 41),
        ))
    }

/**
 * Follows clear_filters: 1273 + 41 + 1 = 1315, and Hindi 2349 + 73 + 1 = 2423.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.clear_search: StringResource by 
    lazy {
      StringResource("string:clear_search", "clear_search", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2423, 68),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1315, 36),
        ))
    }

/**
 * 1315 + 36 + 1 = 1352 and 2423 + 68 + 1 = 2492.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.close: StringResource by 
    lazy {
      StringResource("string:close", "close", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2492, 45),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1352, 21),
        ))
    }

/**
 * Follows close: 1352 + 21 + 1 = 1374 and 2492 + 45 + 1 = 2538.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.configure_global_preferences: StringResource by 
    lazy {
      StringResource("string:configure_global_preferences", "configure_global_preferences", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2538, 144),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1374, 76),
        ))
    }

/**
 * confirm is stored after both confirm_bulk_deletion keys: default 1638 + 57 + 1 = 1696, Hindi
 * 3030 + 113 + 1 = 3144.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.confirm: StringResource by 
    lazy {
      StringResource("string:confirm", "confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3144, 59),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1696, 27),
        ))
    }

/**
 * confirm_bulk_deletion in turn follows its own _help variant: 1451 + 186 + 1 = 1638 and 2683 +
 * 346 + 1 = 3030.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.confirm_bulk_deletion: StringResource by 
    lazy {
      StringResource("string:confirm_bulk_deletion", "confirm_bulk_deletion", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3030, 113),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1638, 57),
        ))
    }

/**
 * Follows configure_global_preferences: 1374 + 76 + 1 = 1451 and 2538 + 144 + 1 = 2683.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.confirm_bulk_deletion_help: StringResource by 
    lazy {
      StringResource("string:confirm_bulk_deletion_help", "confirm_bulk_deletion_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 2683, 346),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1451, 186),
        ))
    }

/**
 * Follows confirm: 1696 + 27 + 1 = 1724 and 3144 + 59 + 1 = 3204.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.contact: StringResource by 
    lazy {
      StringResource("string:contact", "contact", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3204, 39),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1724, 27),
        ))
    }

/**
 * 1724 + 27 + 1 = 1752 and 3204 + 39 + 1 = 3244.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.continue_label: StringResource by 
    lazy {
      StringResource("string:continue_label", "continue_label", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3244, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1752, 34),
        ))
    }

/**
 * Follows continue_label: 1752 + 34 + 1 = 1787 and 3244 + 58 + 1 = 3303.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.copied_entry_clipboard: StringResource by 
    lazy {
      StringResource("string:copied_entry_clipboard", "copied_entry_clipboard", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3303, 158),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1787, 66),
        ))
    }

/**
 * 1787 + 66 + 1 = 1854 and 3303 + 158 + 1 = 3462.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.copy_text: StringResource by 
    lazy {
      StringResource("string:copy_text", "copy_text", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3462, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1854, 29),
        ))
    }

/**
 * 1854 + 29 + 1 = 1884 and 3462 + 65 + 1 = 3528.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.copy_url: StringResource by 
    lazy {
      StringResource("string:copy_url", "copy_url", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3528, 56),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1884, 28),
        ))
    }

/**
 * create comes after create_new_journal: 1913 + 50 + 1 = 1964 and 3585 + 82 + 1 = 3668.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.create: StringResource by 
    lazy {
      StringResource("string:create", "create", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3668, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1964, 22),
        ))
    }

/**
 * Follows copy_url: 1884 + 28 + 1 = 1913 and 3528 + 56 + 1 = 3585.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.create_new_journal: StringResource by 
    lazy {
      StringResource("string:create_new_journal", "create_new_journal", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3585, 82),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1913, 50),
        ))
    }

/**
 * data_directory is stored after all five data_directory_ keys. data_directory_picker ends the
 * run: 2514 + 57 + 1 = 2572 and 4850 + 101 + 1 = 4952.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory: StringResource by 
    lazy {
      StringResource("string:data_directory", "data_directory", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 4952, 82),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2572, 42),
        ))
    }

/**
 * The largest records in both tables here: 212 in the default table and 452 in Hindi. Each starts
 * right after create: 1964 + 22 + 1 = 1987 and 3668 + 34 + 1 = 3703.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory_intro: StringResource by 
    lazy {
      StringResource("string:data_directory_intro", "data_directory_intro", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 3703, 452),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1987, 212),
        ))
    }

/**
 * Follows its two longer variants: 2320 + 130 + 1 = 2451 and 4420 + 298 + 1 = 4719.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory_not_set: StringResource by 
    lazy {
      StringResource("string:data_directory_not_set", "data_directory_not_set", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 4719, 130),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2451, 62),
        ))
    }

/**
 * 1987 + 212 + 1 = 2200 and 3703 + 452 + 1 = 4156, after data_directory_intro.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory_not_set_delete_files: StringResource by 
    lazy {
      StringResource("string:data_directory_not_set_delete_files", "data_directory_not_set_delete_files", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 4156, 263),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2200, 119),
        ))
    }

/**
 * 2200 + 119 + 1 = 2320 and 4156 + 263 + 1 = 4420.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory_not_set_profile: StringResource by 
    lazy {
      StringResource("string:data_directory_not_set_profile", "data_directory_not_set_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 4420, 298),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2320, 130),
        ))
    }

/**
 * Follows data_directory_not_set: 2451 + 62 + 1 = 2514 and 4719 + 130 + 1 = 4850.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_directory_picker: StringResource by 
    lazy {
      StringResource("string:data_directory_picker", "data_directory_picker", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 4850, 101),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2514, 57),
        ))
    }

/**
 * 2572 + 42 + 1 = 2615 and 4952 + 82 + 1 = 5035, right after data_directory.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.data_sibling_directory: StringResource by 
    lazy {
      StringResource("string:data_sibling_directory", "data_sibling_directory", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5035, 338),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2615, 146),
        ))
    }

/**
 * 2615 + 146 + 1 = 2762 and 5035 + 338 + 1 = 5374.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.date: StringResource by 
    lazy {
      StringResource("string:date", "date", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5374, 32),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2762, 20),
        ))
    }

/**
 * 2762 + 20 + 1 = 2783 and 5374 + 32 + 1 = 5407.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.default_journal: StringResource by 
    lazy {
      StringResource("string:default_journal", "default_journal", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5407, 79),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2783, 43),
        ))
    }

/**
 * 2783 + 43 + 1 = 2827 and 5407 + 79 + 1 = 5487.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.define_metric: StringResource by 
    lazy {
      StringResource("string:define_metric", "define_metric", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5487, 101),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2827, 41),
        ))
    }

/**
 * define_metric is not a prefix of this key, and it comes first: 2827 + 41 + 1 = 2869 and 5487 +
 * 101 + 1 = 5589.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.define_new_metric: StringResource by 
    lazy {
      StringResource("string:define_new_metric", "define_new_metric", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5589, 113),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2869, 49),
        ))
    }

/**
 * delete is stored after every delete_ key and after deleted_selection: 3548 + 49 + 1 = 3598 and
 * 6900 + 73 + 1 = 6974.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete: StringResource by 
    lazy {
      StringResource("string:delete", "delete", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6974, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3598, 22),
        ))
    }

/**
 * Follows define_new_metric: 2869 + 49 + 1 = 2919 and 5589 + 113 + 1 = 5703.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_document_help: StringResource by 
    lazy {
      StringResource("string:delete_document_help", "delete_document_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 5703, 372),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2919, 176),
        ))
    }

/**
 * 2919 + 176 + 1 = 3096 and 5703 + 372 + 1 = 6076.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_document_title: StringResource by 
    lazy {
      StringResource("string:delete_document_title", "delete_document_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6076, 89),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3096, 53),
        ))
    }

/**
 * 3096 + 53 + 1 = 3150 and 6076 + 89 + 1 = 6166.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_entry_help: StringResource by 
    lazy {
      StringResource("string:delete_entry_help", "delete_entry_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6166, 333),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3150, 153),
        ))
    }

/**
 * 3150 + 153 + 1 = 3304 and 6166 + 333 + 1 = 6500.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_entry_title: StringResource by 
    lazy {
      StringResource("string:delete_entry_title", "delete_entry_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6500, 86),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3304, 46),
        ))
    }

/**
 * 3304 + 46 + 1 = 3351 and 6500 + 86 + 1 = 6587.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_journal_help: StringResource by 
    lazy {
      StringResource("string:delete_journal_help", "delete_journal_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6587, 231),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3351, 135),
        ))
    }

/**
 * 3351 + 135 + 1 = 3487 and 6587 + 231 + 1 = 6819.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_journal_title: StringResource by 
    lazy {
      StringResource("string:delete_journal_title", "delete_journal_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6819, 80),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3487, 60),
        ))
    }

/**
 * Follows delete_journal_title: 3487 + 60 + 1 = 3548 and 6819 + 80 + 1 = 6900.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.deleted_selection: StringResource by 
    lazy {
      StringResource("string:deleted_selection", "deleted_selection", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 6900, 73),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3548, 49),
        ))
    }

/**
 * Stored after its _displayed variant: 3621 + 62 + 1 = 3684 and 7009 + 114 + 1 = 7124.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.deselect_all: StringResource by 
    lazy {
      StringResource("string:deselect_all", "deselect_all", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7124, 76),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3684, 36),
        ))
    }

/**
 * Follows delete: 3598 + 22 + 1 = 3621 and 6974 + 34 + 1 = 7009.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.deselect_all_displayed: StringResource by 
    lazy {
      StringResource("string:deselect_all_displayed", "deselect_all_displayed", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7009, 114),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3621, 62),
        ))
    }

/**
 * 3684 + 36 + 1 = 3721 and 7124 + 76 + 1 = 7201.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.dismiss: StringResource by 
    lazy {
      StringResource("string:dismiss", "dismiss", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7201, 47),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3721, 27),
        ))
    }

/**
 * 3721 + 27 + 1 = 3749 and 7201 + 47 + 1 = 7249.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.do_this_later: StringResource by 
    lazy {
      StringResource("string:do_this_later", "do_this_later", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7249, 121),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3749, 57),
        ))
    }

/**
 * 3749 + 57 + 1 = 3807 and 7249 + 121 + 1 = 7371.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.document_title: StringResource by 
    lazy {
      StringResource("string:document_title", "document_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7371, 86),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3807, 42),
        ))
    }

/**
 * done follows done_icon: 3850 + 29 + 1 = 3880 and 7458 + 57 + 1 = 7516.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.done: StringResource by 
    lazy {
      StringResource("string:done", "done", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7516, 32),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3880, 20),
        ))
    }

/**
 * Follows document_title: 3807 + 42 + 1 = 3850 and 7371 + 86 + 1 = 7458.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.done_icon: StringResource by 
    lazy {
      StringResource("string:done_icon", "done_icon", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7458, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3850, 29),
        ))
    }

/**
 * Follows done: 3880 + 20 + 1 = 3901 and 7516 + 32 + 1 = 7549.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.download_model_help: StringResource by 
    lazy {
      StringResource("string:download_model_help", "download_model_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7549, 187),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3901, 95),
        ))
    }

/**
 * 3901 + 95 + 1 = 3997 and 7549 + 187 + 1 = 7737.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.drag_reorder_default_help: StringResource by 
    lazy {
      StringResource("string:drag_reorder_default_help", "drag_reorder_default_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7737, 241),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3997, 97),
        ))
    }

/**
 * edit follows all three edit_ keys, the last being edit_metric: 4184 + 35 + 1 = 4220 and 8200 +
 * 95 + 1 = 8296.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit: StringResource by 
    lazy {
      StringResource("string:edit", "edit", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8296, 60),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4220, 20),
        ))
    }

/**
 * 3997 + 97 + 1 = 4095 and 7737 + 241 + 1 = 7979.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_document_title: StringResource by 
    lazy {
      StringResource("string:edit_document_title", "edit_document_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 7979, 111),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4095, 47),
        ))
    }

/**
 * 4095 + 47 + 1 = 4143 and 7979 + 111 + 1 = 8091.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_entry_title: StringResource by 
    lazy {
      StringResource("string:edit_entry_title", "edit_entry_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8091, 108),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4143, 40),
        ))
    }

/**
 * 4143 + 40 + 1 = 4184 and 8091 + 108 + 1 = 8200.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_metric: StringResource by 
    lazy {
      StringResource("string:edit_metric", "edit_metric", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8200, 95),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4184, 35),
        ))
    }

/**
 * Follows edit: 4220 + 20 + 1 = 4241 and 8296 + 60 + 1 = 8357.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enter_numerical_value: StringResource by 
    lazy {
      StringResource("string:enter_numerical_value", "enter_numerical_value", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8357, 117),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4241, 57),
        ))
    }

/**
 * 4241 + 57 + 1 = 4299 and 8357 + 117 + 1 = 8475.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enter_valid_number: StringResource by 
    lazy {
      StringResource("string:enter_valid_number", "enter_valid_number", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8475, 106),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4299, 54),
        ))
    }

/**
 * 4299 + 54 + 1 = 4354 and 8475 + 106 + 1 = 8582.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_action: StringResource by 
    lazy {
      StringResource("string:export_action", "export_action", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8582, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4354, 29),
        ))
    }

/**
 * The four export_desc_ records sit together in the same order in both tables; this first one
 * starts at 4354 + 29 + 1 = 4384 and 8582 + 49 + 1 = 8632.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_desc_fhir: StringResource by 
    lazy {
      StringResource("string:export_desc_fhir", "export_desc_fhir", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8632, 224),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4384, 92),
        ))
    }

/**
 * 4384 + 92 + 1 = 4477 and 8632 + 224 + 1 = 8857.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_desc_html: StringResource by 
    lazy {
      StringResource("string:export_desc_html", "export_desc_html", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 8857, 292),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4477, 124),
        ))
    }

/**
 * 4477 + 124 + 1 = 4602 and 8857 + 292 + 1 = 9150.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_desc_pdf: StringResource by 
    lazy {
      StringResource("string:export_desc_pdf", "export_desc_pdf", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9150, 215),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4602, 95),
        ))
    }

/**
 * 4602 + 95 + 1 = 4698 and 9150 + 215 + 1 = 9366.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_desc_text: StringResource by 
    lazy {
      StringResource("string:export_desc_text", "export_desc_text", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9366, 188),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4698, 88),
        ))
    }

/**
 * 4698 + 88 + 1 = 4787 and 9366 + 188 + 1 = 9555.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_description_optional: StringResource by 
    lazy {
      StringResource("string:export_description_optional", "export_description_optional", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9555, 143),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4787, 83),
        ))
    }

/**
 * 4787 + 83 + 1 = 4871 and 9555 + 143 + 1 = 9699.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_format: StringResource by 
    lazy {
      StringResource("string:export_format", "export_format", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9699, 81),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4871, 41),
        ))
    }

/**
 * 4871 + 41 + 1 = 4913 and 9699 + 81 + 1 = 9781.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.export_selection: StringResource by 
    lazy {
      StringResource("string:export_selection", "export_selection", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9781, 84),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4913, 48),
        ))
    }

/**
 * 4913 + 48 + 1 = 4962 and 9781 + 84 + 1 = 9866.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.failed_reorder_journals: StringResource by 
    lazy {
      StringResource("string:failed_reorder_journals", "failed_reorder_journals", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9866, 123),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4962, 67),
        ))
    }

/**
 * 4962 + 67 + 1 = 5030 and 9866 + 123 + 1 = 9990.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.failed_set_default_journal: StringResource by 
    lazy {
      StringResource("string:failed_set_default_journal", "failed_set_default_journal", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 9990, 150),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5030, 74),
        ))
    }

/**
 * Stored after its _name variant: 5105 + 63 + 1 = 5169 and 10141 + 127 + 1 = 10269.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.file_already_added: StringResource by 
    lazy {
      StringResource("string:file_already_added", "file_already_added", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10269, 114),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5169, 50),
        ))
    }

/**
 * 5030 + 74 + 1 = 5105 and 9990 + 150 + 1 = 10141.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.file_already_added_name: StringResource by 
    lazy {
      StringResource("string:file_already_added_name", "file_already_added_name", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10141, 127),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5105, 63),
        ))
    }

/**
 * file_name likewise follows file_name_must_end_org: 5220 + 70 + 1 = 5291 and 10384 + 146 + 1 =
 * 10531.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.file_name: StringResource by 
    lazy {
      StringResource("string:file_name", "file_name", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10531, 53),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5291, 29),
        ))
    }

/**
 * 5169 + 50 + 1 = 5220 and 10269 + 114 + 1 = 10384.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.file_name_must_end_org: StringResource by 
    lazy {
      StringResource("string:file_name_must_end_org", "file_name_must_end_org", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10384, 146),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5220, 70),
        ))
    }

/**
 * 5291 + 29 + 1 = 5321 and 10531 + 53 + 1 = 10585.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.file_written: StringResource by 
    lazy {
      StringResource("string:file_written", "file_written", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10585, 72),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5321, 36),
        ))
    }

/**
 * 5321 + 36 + 1 = 5358 and 10585 + 72 + 1 = 10658.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.files_copied_after_save: StringResource by 
    lazy {
      StringResource("string:files_copied_after_save", "files_copied_after_save", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10658, 287),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5358, 119),
        ))
    }

/**
 * 5358 + 119 + 1 = 5478 and 10658 + 287 + 1 = 10946.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.filter_by_tags: StringResource by 
    lazy {
      StringResource("string:filter_by_tags", "filter_by_tags", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 10946, 90),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5478, 42),
        ))
    }

/**
 * 5478 + 42 + 1 = 5521 and 10946 + 90 + 1 = 11037.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.filter_icon: StringResource by 
    lazy {
      StringResource("string:filter_icon", "filter_icon", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11037, 67),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5521, 35),
        ))
    }

/**
 * forget follows the three forget_profile_ keys: 5811 + 56 + 1 = 5868 and 11579 + 96 + 1 = 11676.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.forget: StringResource by 
    lazy {
      StringResource("string:forget", "forget", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11676, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5868, 22),
        ))
    }

/**
 * 5521 + 35 + 1 = 5557 and 11037 + 67 + 1 = 11105.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.forget_profile_button: StringResource by 
    lazy {
      StringResource("string:forget_profile_button", "forget_profile_button", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11105, 101),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5557, 57),
        ))
    }

/**
 * 5557 + 57 + 1 = 5615 and 11105 + 101 + 1 = 11207.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.forget_profile_help: StringResource by 
    lazy {
      StringResource("string:forget_profile_help", "forget_profile_help", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11207, 371),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5615, 195),
        ))
    }

/**
 * 5615 + 195 + 1 = 5811 and 11207 + 371 + 1 = 11579.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.forget_profile_title: StringResource by 
    lazy {
      StringResource("string:forget_profile_title", "forget_profile_title", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11579, 96),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5811, 56),
        ))
    }

/**
 * Follows forget: 5868 + 22 + 1 = 5891 and 11676 + 34 + 1 = 11711.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.from_camera: StringResource by 
    lazy {
      StringResource("string:from_camera", "from_camera", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11711, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5891, 35),
        ))
    }

/**
 * The last record in this file's range: it starts after from_source_id (5927 + 34 + 1 = 5962) and
 * ends at 5962 + 27 - 1 = 5988 in the default table, and at 11802 + 27 - 1 = 11828 in Hindi.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.from_source: StringResource by 
    lazy {
      StringResource("string:from_source", "from_source", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11802, 27),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5962, 27),
        ))
    }

/**
 * 5891 + 35 + 1 = 5927 and 11711 + 51 + 1 = 11763.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.from_source_id: StringResource by 
    lazy {
      StringResource("string:from_source_id", "from_source_id", setOf(
          ResourceItem(setOf(LanguageQualifier("hi")), "${MD}values-hi/strings.commonMain.cvr", 11763, 38),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5927, 34),
        ))
    }

/**
 * Adds each of the 100 resources declared above to the caller's map, keyed by the bare key that is
 * the second StringResource argument. Reading each property inside put runs its lazy initializer,
 * so after one call every instance exists, and later reads of Res.string.x return the same object
 * stored in the map. The keys are all distinct. A key already in the map is replaced, as
 * MutableMap.put does, and nothing is removed. Because the function carries InternalResourceApi,
 * its callers must opt in as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The map key must match the key given to StringResource; a mismatch would register the resource
  // under a name that differs from its own key.
  map.put("about", Res.string.about)
  map.put("about_harp", Res.string.about_harp)
  map.put("absolute_bounds_help", Res.string.absolute_bounds_help)
  map.put("add", Res.string.add)
  map.put("add_document", Res.string.add_document)
  map.put("add_entry", Res.string.add_entry)
  map.put("add_file", Res.string.add_file)
  map.put("add_from_camera", Res.string.add_from_camera)
  map.put("additional_metadata", Res.string.additional_metadata)
  map.put("all_entries", Res.string.all_entries)
  map.put("annotation", Res.string.annotation)
  map.put("annotation_placeholder", Res.string.annotation_placeholder)
  map.put("app_language", Res.string.app_language)
  map.put("app_language_english", Res.string.app_language_english)
  map.put("app_language_help", Res.string.app_language_help)
  map.put("app_language_hindi", Res.string.app_language_hindi)
  map.put("app_language_system", Res.string.app_language_system)
  map.put("app_name", Res.string.app_name)
  map.put("as_of", Res.string.as_of)
  map.put("attach_files", Res.string.attach_files)
  map.put("attachment_already_present_name", Res.string.attachment_already_present_name)
  map.put("back", Res.string.back)
  map.put("cancel", Res.string.cancel)
  map.put("cannot_delete_only_journal", Res.string.cannot_delete_only_journal)
  map.put("cant_deselect_metrics", Res.string.cant_deselect_metrics)
  map.put("cant_select_metrics", Res.string.cant_select_metrics)
  map.put("checking_model", Res.string.checking_model)
  map.put("clear_filters", Res.string.clear_filters)
  map.put("clear_search", Res.string.clear_search)
  map.put("close", Res.string.close)
  map.put("configure_global_preferences", Res.string.configure_global_preferences)
  map.put("confirm", Res.string.confirm)
  map.put("confirm_bulk_deletion", Res.string.confirm_bulk_deletion)
  map.put("confirm_bulk_deletion_help", Res.string.confirm_bulk_deletion_help)
  map.put("contact", Res.string.contact)
  map.put("continue_label", Res.string.continue_label)
  map.put("copied_entry_clipboard", Res.string.copied_entry_clipboard)
  map.put("copy_text", Res.string.copy_text)
  map.put("copy_url", Res.string.copy_url)
  map.put("create", Res.string.create)
  map.put("create_new_journal", Res.string.create_new_journal)
  map.put("data_directory", Res.string.data_directory)
  map.put("data_directory_intro", Res.string.data_directory_intro)
  map.put("data_directory_not_set", Res.string.data_directory_not_set)
  map.put("data_directory_not_set_delete_files", Res.string.data_directory_not_set_delete_files)
  map.put("data_directory_not_set_profile", Res.string.data_directory_not_set_profile)
  map.put("data_directory_picker", Res.string.data_directory_picker)
  map.put("data_sibling_directory", Res.string.data_sibling_directory)
  map.put("date", Res.string.date)
  map.put("default_journal", Res.string.default_journal)
  map.put("define_metric", Res.string.define_metric)
  map.put("define_new_metric", Res.string.define_new_metric)
  map.put("delete", Res.string.delete)
  map.put("delete_document_help", Res.string.delete_document_help)
  map.put("delete_document_title", Res.string.delete_document_title)
  map.put("delete_entry_help", Res.string.delete_entry_help)
  map.put("delete_entry_title", Res.string.delete_entry_title)
  map.put("delete_journal_help", Res.string.delete_journal_help)
  map.put("delete_journal_title", Res.string.delete_journal_title)
  map.put("deleted_selection", Res.string.deleted_selection)
  map.put("deselect_all", Res.string.deselect_all)
  map.put("deselect_all_displayed", Res.string.deselect_all_displayed)
  map.put("dismiss", Res.string.dismiss)
  map.put("do_this_later", Res.string.do_this_later)
  map.put("document_title", Res.string.document_title)
  map.put("done", Res.string.done)
  map.put("done_icon", Res.string.done_icon)
  map.put("download_model_help", Res.string.download_model_help)
  map.put("drag_reorder_default_help", Res.string.drag_reorder_default_help)
  map.put("edit", Res.string.edit)
  map.put("edit_document_title", Res.string.edit_document_title)
  map.put("edit_entry_title", Res.string.edit_entry_title)
  map.put("edit_metric", Res.string.edit_metric)
  map.put("enter_numerical_value", Res.string.enter_numerical_value)
  map.put("enter_valid_number", Res.string.enter_valid_number)
  map.put("export_action", Res.string.export_action)
  map.put("export_desc_fhir", Res.string.export_desc_fhir)
  map.put("export_desc_html", Res.string.export_desc_html)
  map.put("export_desc_pdf", Res.string.export_desc_pdf)
  map.put("export_desc_text", Res.string.export_desc_text)
  map.put("export_description_optional", Res.string.export_description_optional)
  map.put("export_format", Res.string.export_format)
  map.put("export_selection", Res.string.export_selection)
  map.put("failed_reorder_journals", Res.string.failed_reorder_journals)
  map.put("failed_set_default_journal", Res.string.failed_set_default_journal)
  map.put("file_already_added", Res.string.file_already_added)
  map.put("file_already_added_name", Res.string.file_already_added_name)
  map.put("file_name", Res.string.file_name)
  map.put("file_name_must_end_org", Res.string.file_name_must_end_org)
  map.put("file_written", Res.string.file_written)
  map.put("files_copied_after_save", Res.string.files_copied_after_save)
  map.put("filter_by_tags", Res.string.filter_by_tags)
  map.put("filter_icon", Res.string.filter_icon)
  map.put("forget", Res.string.forget)
  map.put("forget_profile_button", Res.string.forget_profile_button)
  map.put("forget_profile_help", Res.string.forget_profile_help)
  map.put("forget_profile_title", Res.string.forget_profile_title)
  map.put("from_camera", Res.string.from_camera)
  map.put("from_source", Res.string.from_source)
  // The final put; insertion follows alphabetical key order, which only matters if the caller's
  // map keeps insertion order.
  map.put("from_source_id", Res.string.from_source_id)
}

/**
 * Prefix for every table path above: "${MD}values-hi/strings.commonMain.cvr" resolves to
 * "composeResources/harp.app.generated.resources/values-hi/strings.commonMain.cvr". It is private
 * to this file and a const, so the lazy blocks above can use it even though it is declared after
 * them.
 */
private const val MD: String = "composeResources/harp.app.generated.resources/"
