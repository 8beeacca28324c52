/*
 * Builds locale-aware string handles for a run of keys, each exposed as an extension property on
 * Res.string, and adds a function that registers them all in a map the caller supplies. Each
 * handle pairs an id of the form string:key with two items that point into shared .cvr files under
 * the MD prefix: one tagged with the hi language qualifier and one with no qualifier. A handle is
 * created only when its property is first read, and every later read returns that same instance.
 * The collector function reads every property, so calling it builds every handle at once. The
 * file-level opt-in lets this file use declarations marked InternalResourceApi without flagging
 * each use.
 */
@file:OptIn(InternalResourceApi::class)

package harp.app.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix for every item below. Each item appends either values-hi/ or values/ and then the
 * same strings.commonMain.cvr name, so the shared directory part is spelled out only here.
 */
private val MD: String = "composeResources/harp.app.generated.resources/"

/**
 * Holds the handle for set_as_default until its first use. Kotlin's lazy uses synchronized mode by
 * default, so concurrent first reads still build a single StringResource. The first constructor
 * argument is the id and the second is the key. Each ResourceItem carries a qualifier set, a path,
 * an offset and a size. Here the default entry spans 11843 through 11884 (11843 + 42 − 1), and the
 * hi entry spans 23747 through 23824.
 */
private val set_as_default_lazy: Lazy<StringResource> =
    lazy { StringResource("string:set_as_default", "set_as_default", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23747, 78),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11843, 42),
)) }

/**
 * Reading this property goes through the Lazy above. The first read builds the handle and each
 * later read returns the same object. Being an extension, the property adds no storage to its
 * receiver; all state lives in the private top-level Lazy.
 */
public val Res.string.set_as_default: StringResource by set_as_default_lazy

/**
 * Entries sit one byte apart in both files. set_as_default's default entry ends at 11884, 11885 is
 * left free, and this key starts at 11886. In the hi file, 23825 is skipped and this key starts at
 * 23826. A change to the length of an entry in a .cvr file would shift every later offset in that
 * file, so all following numbers for that path would have to move with it.
 */
private val set_default_lazy: Lazy<StringResource> =
    lazy { StringResource("string:set_default", "set_default", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23826, 83),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11886, 35),
)) }

public val Res.string.set_default: StringResource by set_default_lazy

/**
 * The item with an empty qualifier set is the one the resource library falls back to when the
 * current locale matches no tagged item. Every key in this file keeps such an entry in values/,
 * even though its hi twin is listed first in the set.
 */
private val settings_lazy: Lazy<StringResource> =
    lazy { StringResource("string:settings", "settings", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23910, 48),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11922, 28),
)) }

public val Res.string.settings: StringResource by settings_lazy

private val setup_ocr_lazy: Lazy<StringResource> =
    lazy { StringResource("string:setup_ocr", "setup_ocr", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23959, 77),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11951, 29),
)) }

public val Res.string.setup_ocr: StringResource by setup_ocr_lazy

/**
 * The default entry runs from 11997 to 12016, and sort_options begins at 12018 with the same
 * one-byte spacing. The collector registers this handle under the literal skip. That literal has
 * to match the key here by hand, because nothing in the code derives one from the other.
 */
private val skip_lazy: Lazy<StringResource> =
    lazy { StringResource("string:skip", "skip", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24081, 36),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11997, 20),
)) }

public val Res.string.skip: StringResource by skip_lazy

private val sort_options_lazy: Lazy<StringResource> =
    lazy { StringResource("string:sort_options", "sort_options", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24118, 64),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12018, 36),
)) }

public val Res.string.sort_options: StringResource by sort_options_lazy

/**
 * Offsets do not follow declaration order. source is declared before source_code, yet in the
 * values file source_code sits at 12055, source_placeholder at 12091 and source at 12166 (12091 +
 * 74 + 1). The hi file has the same order: 24183, 24239, then 24398. An offset therefore can never
 * be inferred from where a block stands in this file.
 */
private val source_lazy: Lazy<StringResource> =
    lazy { StringResource("string:source", "source", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24398, 34),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12166, 22),
)) }

public val Res.string.source: StringResource by source_lazy

private val source_code_lazy: Lazy<StringResource> =
    lazy { StringResource("string:source_code", "source_code", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24183, 55),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12055, 35),
)) }

public val Res.string.source_code: StringResource by source_code_lazy

/**
 * The two entries of one key are independent. This key takes 158 bytes in the hi file but only 74
 * in the default file, so each offset and size pair must be read against its own path and never
 * copied across to the other.
 */
private val source_placeholder_lazy: Lazy<StringResource> =
    lazy { StringResource("string:source_placeholder", "source_placeholder", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24239, 158),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12091, 74),
)) }

public val Res.string.source_placeholder: StringResource by source_placeholder_lazy

/**
 * source spans 12166 through 12187, 12188 is the gap byte, and status_icon starts at 12189. The
 * out-of-order run of source keys closes there, and stored order matches declaration order again
 * from this key on.
 */
private val status_icon_lazy: Lazy<StringResource> =
    lazy { StringResource("string:status_icon", "status_icon", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24433, 63),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12189, 35),
)) }

public val Res.string.status_icon: StringResource by status_icon_lazy

private val support_development_lazy: Lazy<StringResource> =
    lazy { StringResource("string:support_development", "support_development", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24497, 99),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12225, 55),
)) }

public val Res.string.support_development: StringResource by support_development_lazy

private val target_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:target_journal", "target_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24597, 70),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12281, 42),
)) }

public val Res.string.target_journal: StringResource by target_journal_lazy

/**
 * Three consecutive default entries can be checked in one pass. This key starts at 12281 + 42 + 1
 * = 12324. text_label starts at 12324 + 54 + 1 = 12379, and text_search at 12379 + 26 + 1 = 12406,
 * so the fixed spacing holds through this run.
 */
private val text_cant_be_empty_lazy: Lazy<StringResource> =
    lazy { StringResource("string:text_cant_be_empty", "text_cant_be_empty", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24668, 102),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12324, 54),
)) }

public val Res.string.text_cant_be_empty: StringResource by text_cant_be_empty_lazy

private val text_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:text_label", "text_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24771, 30),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12379, 26),
)) }

public val Res.string.text_label: StringResource by text_label_lazy

private val text_search_lazy: Lazy<StringResource> =
    lazy { StringResource("string:text_search", "text_search", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24802, 47),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12406, 35),
)) }

public val Res.string.text_search: StringResource by text_search_lazy

/**
 * As with source, the shorter key time is stored after time_of_entry. time_of_entry occupies 12442
 * through 12482 and time starts at 12484. In the hi file the same order holds, with time starting
 * at 24850 + 81 + 1 = 24932.
 */
private val time_lazy: Lazy<StringResource> =
    lazy { StringResource("string:time", "time", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24932, 24),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12484, 20),
)) }

public val Res.string.time: StringResource by time_lazy

private val time_of_entry_lazy: Lazy<StringResource> =
    lazy { StringResource("string:time_of_entry", "time_of_entry", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24850, 81),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12442, 41),
)) }

public val Res.string.time_of_entry: StringResource by time_of_entry_lazy

/**
 * title is stored after title_required in both files, at 12505 + 46 + 1 = 12552 and 24957 + 82 + 1
 * = 25040. Adding title's own 21 and 37 bytes plus the gap puts toggle_ocr_text at 12574 and
 * 25078.
 */
private val title_lazy: Lazy<StringResource> =
    lazy { StringResource("string:title", "title", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25040, 37),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12552, 21),
)) }

public val Res.string.title: StringResource by title_lazy

private val title_required_lazy: Lazy<StringResource> =
    lazy { StringResource("string:title_required", "title_required", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24957, 82),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12505, 46),
)) }

public val Res.string.title_required: StringResource by title_required_lazy

private val toggle_ocr_text_lazy: Lazy<StringResource> =
    lazy { StringResource("string:toggle_ocr_text", "toggle_ocr_text", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25078, 107),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12574, 43),
)) }

public val Res.string.toggle_ocr_text: StringResource by toggle_ocr_text_lazy

private val total_metric_displayed_lazy: Lazy<StringResource> =
    lazy { StringResource("string:total_metric_displayed", "total_metric_displayed", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25186, 142),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12618, 74),
)) }

public val Res.string.total_metric_displayed: StringResource by total_metric_displayed_lazy

private val unable_add_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_add_journal", "unable_add_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25329, 130),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12693, 66),
)) }

public val Res.string.unable_add_journal: StringResource by unable_add_journal_lazy

private val unable_copy_attachment_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_copy_attachment_file", "unable_copy_attachment_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25460, 163),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12760, 75),
)) }

public val Res.string.unable_copy_attachment_file: StringResource by unable_copy_attachment_file_lazy

private val unable_create_file_for_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_create_file_for_name", "unable_create_file_for_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25624, 155),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12836, 75),
)) }

public val Res.string.unable_create_file_for_name: StringResource by unable_create_file_for_name_lazy

/**
 * This entry spans 12912 through 13006. The next entry in the file starts at 13008 and belongs to
 * unable_delete_attachment_name, not to the block declared right after this one. Its hi
 * counterpart likewise starts at 25780 + 203 + 1 = 25984.
 */
private val unable_create_subdirectory_data_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_create_subdirectory_data", "unable_create_subdirectory_data", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25780, 203),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 12912, 95),
)) }

public val Res.string.unable_create_subdirectory_data: StringResource by unable_create_subdirectory_data_lazy

/**
 * This key is declared before its _name variant but stored after it. unable_delete_attachment_name
 * fills 13008 through 13088, and this key starts at 13090. The hi file mirrors this, with this key
 * at 25984 + 141 + 1 = 26126.
 */
private val unable_delete_attachment_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_attachment", "unable_delete_attachment", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26126, 132),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13090, 68),
)) }

public val Res.string.unable_delete_attachment: StringResource by unable_delete_attachment_lazy

private val unable_delete_attachment_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_attachment_name", "unable_delete_attachment_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 25984, 141),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13008, 81),
)) }

public val Res.string.unable_delete_attachment_name: StringResource by unable_delete_attachment_name_lazy

private val unable_delete_document_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_document", "unable_delete_document", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26259, 138),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13159, 66),
)) }

public val Res.string.unable_delete_document: StringResource by unable_delete_document_lazy

/**
 * The same swap repeats for the file and journal pairs. unable_delete_file_name starts at 13226,
 * unable_delete_file at 13294, unable_delete_journal_name at 13349 and unable_delete_journal at
 * 13428. Each start equals the previous start plus its size plus one.
 */
private val unable_delete_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_file", "unable_delete_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26526, 118),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13294, 54),
)) }

public val Res.string.unable_delete_file: StringResource by unable_delete_file_lazy

private val unable_delete_file_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_file_name", "unable_delete_file_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26398, 127),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13226, 67),
)) }

public val Res.string.unable_delete_file_name: StringResource by unable_delete_file_name_lazy

private val unable_delete_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_journal", "unable_delete_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26780, 121),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13428, 61),
)) }

public val Res.string.unable_delete_journal: StringResource by unable_delete_journal_lazy

private val unable_delete_journal_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_delete_journal_name", "unable_delete_journal_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26645, 134),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13349, 78),
)) }

public val Res.string.unable_delete_journal_name: StringResource by unable_delete_journal_name_lazy

/**
 * This key starts at 13428 + 61 + 1 = 13490, right after unable_delete_journal, and stored order
 * matches declaration order again. In the hi file it starts at 26780 + 121 + 1 = 26902.
 */
private val unable_edit_document_entry_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_edit_document_entry", "unable_edit_document_entry", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 26902, 178),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13490, 74),
)) }

public val Res.string.unable_edit_document_entry: StringResource by unable_edit_document_entry_lazy

private val unable_edit_journal_entry_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_edit_journal_entry", "unable_edit_journal_entry", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27081, 161),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13565, 73),
)) }

public val Res.string.unable_edit_journal_entry: StringResource by unable_edit_journal_entry_lazy

private val unable_import_ocr_model_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_import_ocr_model", "unable_import_ocr_model", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27243, 115),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13639, 67),
)) }

public val Res.string.unable_import_ocr_model: StringResource by unable_import_ocr_model_lazy

private val unable_move_entry_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_move_entry", "unable_move_entry", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27359, 149),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13707, 53),
)) }

public val Res.string.unable_move_entry: StringResource by unable_move_entry_lazy

private val unable_move_single_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_move_single_journal", "unable_move_single_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27509, 194),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13761, 98),
)) }

public val Res.string.unable_move_single_journal: StringResource by unable_move_single_journal_lazy

private val unable_parse_annotation_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_parse_annotation", "unable_parse_annotation", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27704, 135),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13860, 91),
)) }

public val Res.string.unable_parse_annotation: StringResource by unable_parse_annotation_lazy

private val unable_parse_org_text_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_parse_org_text", "unable_parse_org_text", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27840, 121),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 13952, 81),
)) }

public val Res.string.unable_parse_org_text: StringResource by unable_parse_org_text_lazy

private val unable_pick_any_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_pick_any_file", "unable_pick_any_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 27962, 132),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14034, 60),
)) }

public val Res.string.unable_pick_any_file: StringResource by unable_pick_any_file_lazy

private val unable_pick_data_directory_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_pick_data_directory", "unable_pick_data_directory", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28095, 162),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14095, 74),
)) }

public val Res.string.unable_pick_data_directory: StringResource by unable_pick_data_directory_lazy

/**
 * This entry takes 209 bytes in the hi file, spanning 28258 through 28466, and
 * unable_pick_profile_org starts at 28468. In the values file it ends at 14254, and the next key
 * starts at 14256.
 */
private val unable_pick_profile_directory_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_pick_profile_directory", "unable_pick_profile_directory", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28258, 209),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14170, 85),
)) }

public val Res.string.unable_pick_profile_directory: StringResource by unable_pick_profile_directory_lazy

private val unable_pick_profile_org_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_pick_profile_org", "unable_pick_profile_org", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28468, 163),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14256, 75),
)) }

public val Res.string.unable_pick_profile_org: StringResource by unable_pick_profile_org_lazy

private val unable_rename_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_rename_journal", "unable_rename_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28632, 141),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14332, 61),
)) }

public val Res.string.unable_rename_journal: StringResource by unable_rename_journal_lazy

private val unable_resolve_asset_file_path_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_resolve_asset_file_path", "unable_resolve_asset_file_path", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28774, 138),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14394, 82),
)) }

public val Res.string.unable_resolve_asset_file_path: StringResource by unable_resolve_asset_file_path_lazy

/**
 * Three keys that share a prefix are stored in this order: unable_resolve_asset_file_path at
 * 14394, unable_resolve_path_for_name at 14477, and this key at 14558. In the hi file, 28774 + 138
 * + 1 = 28913 and 28913 + 128 + 1 = 29042 show the same placement.
 */
private val unable_resolve_path_for_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_resolve_path_for", "unable_resolve_path_for", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29042, 95),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14558, 63),
)) }

public val Res.string.unable_resolve_path_for: StringResource by unable_resolve_path_for_lazy

private val unable_resolve_path_for_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_resolve_path_for_name", "unable_resolve_path_for_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 28913, 128),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14477, 80),
)) }

public val Res.string.unable_resolve_path_for_name: StringResource by unable_resolve_path_for_name_lazy

/**
 * This key starts at 14558 + 63 + 1 = 14622 and at 29042 + 95 + 1 = 29138. It continues directly
 * from unable_resolve_path_for, even though a different block sits between the two in this file.
 */
private val unable_store_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_store_file", "unable_store_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29138, 121),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14622, 53),
)) }

public val Res.string.unable_store_file: StringResource by unable_store_file_lazy

private val unable_switch_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_switch_journal", "unable_switch_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29260, 121),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14676, 61),
)) }

public val Res.string.unable_switch_journal: StringResource by unable_switch_journal_lazy

private val unable_switch_to_journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_switch_to_journal", "unable_switch_to_journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29382, 156),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14738, 76),
)) }

public val Res.string.unable_switch_to_journal: StringResource by unable_switch_to_journal_lazy

private val unable_take_photo_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_take_photo", "unable_take_photo", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29539, 113),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14815, 53),
)) }

public val Res.string.unable_take_photo: StringResource by unable_take_photo_lazy

private val unable_to_edit_metric_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_to_edit_metric", "unable_to_edit_metric", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29653, 133),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14869, 57),
)) }

public val Res.string.unable_to_edit_metric: StringResource by unable_to_edit_metric_lazy

private val unable_to_export_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_to_export", "unable_to_export", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29787, 100),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14927, 48),
)) }

public val Res.string.unable_to_export: StringResource by unable_to_export_lazy

private val unable_unload_ocr_model_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_unload_ocr_model", "unable_unload_ocr_model", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 29888, 115),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 14976, 67),
)) }

public val Res.string.unable_unload_ocr_model: StringResource by unable_unload_ocr_model_lazy

/**
 * The default entry takes 99 bytes and ends at 15142, and unit begins at 15144. The hi entry ends
 * at 30206, leaving 30207 free before unit's hi entry at 30208.
 */
private val unable_work_data_directory_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unable_work_data_directory_name", "unable_work_data_directory_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30004, 203),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15044, 99),
)) }

public val Res.string.unable_work_data_directory_name: StringResource by unable_work_data_directory_name_lazy

private val unit_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unit", "unit", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30208, 28),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15144, 20),
)) }

public val Res.string.unit: StringResource by unit_lazy

private val unknown_lazy: Lazy<StringResource> =
    lazy { StringResource("string:unknown", "unknown", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30237, 39),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15165, 27),
)) }

public val Res.string.unknown: StringResource by unknown_lazy

private val url_copied_lazy: Lazy<StringResource> =
    lazy { StringResource("string:url_copied", "url_copied", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30277, 62),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15193, 34),
)) }

public val Res.string.url_copied: StringResource by url_copied_lazy

private val value_range_lazy: Lazy<StringResource> =
    lazy { StringResource("string:value_range", "value_range", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30340, 51),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15228, 35),
)) }

public val Res.string.value_range: StringResource by value_range_lazy

private val view_app_intro_lazy: Lazy<StringResource> =
    lazy { StringResource("string:view_app_intro", "view_app_intro", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30392, 74),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15264, 50),
)) }

public val Res.string.view_app_intro: StringResource by view_app_intro_lazy

/**
 * This is the last handle here. Its default entry ends at 15341 (15315 + 27 − 1) and its hi entry
 * at 30509, so no item in this file points past those offsets.
 */
private val website_lazy: Lazy<StringResource> =
    lazy { StringResource("string:website", "website", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 30467, 43),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 15315, 27),
)) }

public val Res.string.website: StringResource by website_lazy

/**
 * Copies each handle declared in this file into the given map under its bare key. Each put reads
 * the extension property, which forces the matching Lazy, so one call leaves every handle here
 * built. MutableMap.put replaces any value already stored for a key, so an entry the caller put in
 * earlier under the same key is overwritten. The marker requires callers to opt in to
 * InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Map keys are written as literals and are not read from the StringResource. Renaming a key
  // therefore means editing its id, its key argument, its accessor and this line together. The
  // literal matches the second constructor argument, not the string: id.
  map.put("set_as_default", Res.string.set_as_default)
  map.put("set_default", Res.string.set_default)
  map.put("settings", Res.string.settings)
  map.put("setup_ocr", Res.string.setup_ocr)
  map.put("skip", Res.string.skip)
  map.put("sort_options", Res.string.sort_options)
  map.put("source", Res.string.source)
  map.put("source_code", Res.string.source_code)
  map.put("source_placeholder", Res.string.source_placeholder)
  map.put("status_icon", Res.string.status_icon)
  map.put("support_development", Res.string.support_development)
  map.put("target_journal", Res.string.target_journal)
  map.put("text_cant_be_empty", Res.string.text_cant_be_empty)
  map.put("text_label", Res.string.text_label)
  map.put("text_search", Res.string.text_search)
  map.put("time", Res.string.time)
  map.put("time_of_entry", Res.string.time_of_entry)
  map.put("title", Res.string.title)
  map.put("title_required", Res.string.title_required)
  map.put("toggle_ocr_text", Res.string.toggle_ocr_text)
  map.put("total_metric_displayed", Res.string.total_metric_displayed)
  map.put("unable_add_journal", Res.string.unable_add_journal)
  map.put("unable_copy_attachment_file", Res.string.unable_copy_attachment_file)
  map.put("unable_create_file_for_name", Res.string.unable_create_file_for_name)
  map.put("unable_create_subdirectory_data", Res.string.unable_create_subdirectory_data)
  map.put("unable_delete_attachment", Res.string.unable_delete_attachment)
  map.put("unable_delete_attachment_name", Res.string.unable_delete_attachment_name)
  map.put("unable_delete_document", Res.string.unable_delete_document)
  map.put("unable_delete_file", Res.string.unable_delete_file)
  map.put("unable_delete_file_name", Res.string.unable_delete_file_name)
  map.put("unable_delete_journal", Res.string.unable_delete_journal)
  map.put("unable_delete_journal_name", Res.string.unable_delete_journal_name)
  map.put("unable_edit_document_entry", Res.string.unable_edit_document_entry)
  map.put("unable_edit_journal_entry", Res.string.unable_edit_journal_entry)
  map.put("unable_import_ocr_model", Res.string.unable_import_ocr_model)
  map.put("unable_move_entry", Res.string.unable_move_entry)
  map.put("unable_move_single_journal", Res.string.unable_move_single_journal)
  map.put("unable_parse_annotation", Res.string.unable_parse_annotation)
  map.put("unable_parse_org_text", Res.string.unable_parse_org_text)
  map.put("unable_pick_any_file", Res.string.unable_pick_any_file)
  map.put("unable_pick_data_directory", Res.string.unable_pick_data_directory)
  map.put("unable_pick_profile_directory", Res.string.unable_pick_profile_directory)
  map.put("unable_pick_profile_org", Res.string.unable_pick_profile_org)
  map.put("unable_rename_journal", Res.string.unable_rename_journal)
  map.put("unable_resolve_asset_file_path", Res.string.unable_resolve_asset_file_path)
  map.put("unable_resolve_path_for", Res.string.unable_resolve_path_for)
  map.put("unable_resolve_path_for_name", Res.string.unable_resolve_path_for_name)
  map.put("unable_store_file", Res.string.unable_store_file)
  map.put("unable_switch_journal", Res.string.unable_switch_journal)
  map.put("unable_switch_to_journal", Res.string.unable_switch_to_journal)
  map.put("unable_take_photo", Res.string.unable_take_photo)
  map.put("unable_to_edit_metric", Res.string.unable_to_edit_metric)
  map.put("unable_to_export", Res.string.unable_to_export)
  map.put("unable_unload_ocr_model", Res.string.unable_unload_ocr_model)
  map.put("unable_work_data_directory_name", Res.string.unable_work_data_directory_name)
  map.put("unit", Res.string.unit)
  map.put("unknown", Res.string.unknown)
  map.put("url_copied", Res.string.url_copied)
  map.put("value_range", Res.string.value_range)
  map.put("view_app_intro", Res.string.view_app_intro)
  // This is the last registration. Together these puts cover each accessor declared above exactly
  // once. A new block added without a matching put here would leave that handle reachable only
  // through its property.
  map.put("website", Res.string.website)
}
