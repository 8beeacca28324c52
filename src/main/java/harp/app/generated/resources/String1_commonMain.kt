/*
 * Builds lazily created string-resource handles for Compose Multiplatform and exposes each one as
 * an extension property on Res.string. A function at the end registers the handles by key in a
 * map. Every handle pairs a Hindi item with a default item, and each item names a byte range
 * inside a strings.commonMain.cvr file under the MD prefix. Nothing is read from disk in this
 * file. A handle is constructed only when its property is first read, either directly or through
 * the collector. The file-level opt-in on this line lets the file call the constructors marked
 * InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package harp.app.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by all 176 ResourceItem entries below, two for each of the 88 handles.
 * Concatenation yields
 * composeResources/harp.app.generated.resources/values-hi/strings.commonMain.cvr for Hindi, and
 * the same path with a values folder for defaults. Changing this prefix moves where every item
 * looks, so it must match the location of the packaged .cvr files.
 */
private val MD: String = "composeResources/harp.app.generated.resources/"

/**
 * The lambda runs once, on the first read of full_name, and the Lazy returns that same
 * StringResource on every later read. Kotlin's default lazy mode synchronizes that first build
 * across threads. The first argument is the id and the second is the key the collector uses. The
 * two numbers in each ResourceItem are the byte offset and the byte length within the .cvr file.
 * For example, the default entry covers bytes 5990 through 6018, because 5990 + 29 = 6019, and the
 * next default block, healthy_max, starts at 6020.
 */
private val full_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:full_name", "full_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 11830, 49),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 5990, 29),
)) }

/**
 * This extension is on the stateless Res.string object, so the receiver contributes nothing and
 * Res.string.full_name always delegates to the single full_name_lazy. Reading the property is what
 * triggers construction. A handle that is never read and never passed to the collector never
 * allocates its StringResource.
 */
public val Res.string.full_name: StringResource by full_name_lazy

/**
 * The Hindi range is 71 bytes and the default is 35, so one language's offsets cannot be derived
 * from the other's. Each file's ranges are independent, and each must stay in step with its own
 * .cvr contents.
 */
private val healthy_max_lazy: Lazy<StringResource> =
    lazy { StringResource("string:healthy_max", "healthy_max", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 11880, 71),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6020, 35),
)) }

public val Res.string.healthy_max: StringResource by healthy_max_lazy

/**
 * The position of an item inside setOf does not select it. An item with LanguageQualifier("hi")
 * applies when the current language is Hindi. The item with an empty qualifier set names no
 * language, so it serves as the fallback in every other case.
 */
private val healthy_min_lazy: Lazy<StringResource> =
    lazy { StringResource("string:healthy_min", "healthy_min", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 11952, 75),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6056, 35),
)) }

public val Res.string.healthy_min: StringResource by healthy_min_lazy

/**
 * Byte offsets do not follow declaration order. The Hindi block for healthy_range starts at 12315,
 * after healthy_range_help's block at 12028, which is 286 bytes long and ends at 12313. Lookup
 * depends only on the stored offset and length, so reordering these declarations changes nothing.
 * Any change to a .cvr file that shifts its bytes invalidates every offset after the shift point.
 */
private val healthy_range_lazy: Lazy<StringResource> =
    lazy { StringResource("string:healthy_range", "healthy_range", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12315, 65),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6235, 41),
)) }

public val Res.string.healthy_range: StringResource by healthy_range_lazy

/**
 * The default block covers 6092 through 6233, 142 bytes, and sits between healthy_min (6056 + 35 =
 * 6091) and healthy_range (6235). This is the same ordering seen on the Hindi side, where help
 * precedes the shorter key.
 */
private val healthy_range_help_lazy: Lazy<StringResource> =
    lazy { StringResource("string:healthy_range_help", "healthy_range_help", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12028, 286),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6092, 142),
)) }

public val Res.string.healthy_range_help: StringResource by healthy_range_help_lazy

/**
 * Both entries are 20 bytes. Nothing here requires the Hindi and default lengths to match, and
 * most pairs in this file differ. Only this handle and ocr have equal lengths.
 */
private val id_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:id_label", "id_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12381, 20),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6277, 20),
)) }

public val Res.string.id_label: StringResource by id_label_lazy

private val imported_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:imported_label", "imported_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12402, 46),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6298, 34),
)) }

public val Res.string.imported_label: StringResource by imported_label_lazy

/**
 * The _1 and _2 keys are independent handles with separate ranges. On the Hindi side, _1 ends at
 * 12449 + 118 = 12567 and _2 begins at 12568. Reading one of them never loads the other.
 */
private val intro_body_files_1_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_body_files_1", "intro_body_files_1", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12449, 118),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6333, 58),
)) }

public val Res.string.intro_body_files_1: StringResource by intro_body_files_1_lazy

/**
 * At 534 bytes, this Hindi entry is the largest range in the file and more than twice its 206-byte
 * default. Sizes inferred from default lengths would therefore understate the Hindi text by a wide
 * margin.
 */
private val intro_body_files_2_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_body_files_2", "intro_body_files_2", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 12568, 534),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6392, 206),
)) }

public val Res.string.intro_body_files_2: StringResource by intro_body_files_2_lazy

private val intro_body_journaling_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_body_journaling", "intro_body_journaling", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 13103, 529),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6599, 237),
)) }

public val Res.string.intro_body_journaling: StringResource by intro_body_journaling_lazy

private val intro_body_private_records_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_body_private_records", "intro_body_private_records", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 13633, 406),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 6837, 178),
)) }

public val Res.string.intro_body_private_records: StringResource by intro_body_private_records_lazy

private val intro_body_start_profile_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_body_start_profile", "intro_body_start_profile", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14040, 444),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7016, 208),
)) }

public val Res.string.intro_body_start_profile: StringResource by intro_body_start_profile_lazy

/**
 * The default range starts at 7225, right after intro_body_start_profile ends (7016 + 208 = 7224).
 * This shows the tight packing: one byte separates consecutive default blocks here.
 */
private val intro_get_started_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_get_started", "intro_get_started", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14485, 61),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7225, 41),
)) }

public val Res.string.intro_get_started: StringResource by intro_get_started_lazy

private val intro_next_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_next", "intro_next", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14547, 30),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7267, 26),
)) }

public val Res.string.intro_next: StringResource by intro_next_lazy

private val intro_skip_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_skip", "intro_skip", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14578, 42),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7294, 26),
)) }

public val Res.string.intro_skip: StringResource by intro_skip_lazy

private val intro_title_files_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_title_files", "intro_title_files", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14621, 109),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7321, 53),
)) }

public val Res.string.intro_title_files: StringResource by intro_title_files_lazy

private val intro_title_journaling_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_title_journaling", "intro_title_journaling", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14731, 98),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7375, 58),
)) }

public val Res.string.intro_title_journaling: StringResource by intro_title_journaling_lazy

private val intro_title_private_records_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_title_private_records", "intro_title_private_records", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14830, 119),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7434, 67),
)) }

public val Res.string.intro_title_private_records: StringResource by intro_title_private_records_lazy

private val intro_title_start_profile_lazy: Lazy<StringResource> =
    lazy { StringResource("string:intro_title_start_profile", "intro_title_start_profile", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 14950, 125),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7502, 61),
)) }

public val Res.string.intro_title_start_profile: StringResource by intro_title_start_profile_lazy

private val issues_lazy: Lazy<StringResource> =
    lazy { StringResource("string:issues", "issues", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15076, 46),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7564, 22),
)) }

public val Res.string.issues: StringResource by issues_lazy

/**
 * journal is declared before journal_created, yet its ranges come after journals_reordered in both
 * files. On the Hindi side, 15563 + 106 = 15669 and journal starts at 15670. On the default side,
 * 7859 + 50 = 7909 and journal starts at 7910. Here the shorter key's data follows the longer keys
 * that extend it.
 */
private val journal_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journal", "journal", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15670, 35),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7910, 27),
)) }

public val Res.string.journal: StringResource by journal_lazy

/**
 * The Hindi block starts at 15123, one byte after issues ends (15076 + 46 = 15122). journal's
 * block is skipped at this point and sits further on, as described above.
 */
private val journal_created_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journal_created", "journal_created", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15123, 87),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7587, 51),
)) }

public val Res.string.journal_created: StringResource by journal_created_lazy

private val journal_deleted_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journal_deleted", "journal_deleted", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15211, 87),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7639, 51),
)) }

public val Res.string.journal_deleted: StringResource by journal_deleted_lazy

private val journal_renamed_to_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journal_renamed_to", "journal_renamed_to", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15364, 90),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7728, 58),
)) }

public val Res.string.journal_renamed_to: StringResource by journal_renamed_to_lazy

private val journal_set_default_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journal_set_default", "journal_set_default", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15455, 107),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7787, 71),
)) }

public val Res.string.journal_set_default: StringResource by journal_set_default_lazy

private val journals_reordered_lazy: Lazy<StringResource> =
    lazy { StringResource("string:journals_reordered", "journals_reordered", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15563, 106),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7859, 50),
)) }

public val Res.string.journals_reordered: StringResource by journals_reordered_lazy

private val load_file_icon_lazy: Lazy<StringResource> =
    lazy { StringResource("string:load_file_icon", "load_file_icon", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15706, 74),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7938, 34),
)) }

public val Res.string.load_file_icon: StringResource by load_file_icon_lazy

private val load_model_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:load_model_file", "load_model_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15781, 91),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 7973, 43),
)) }

public val Res.string.load_model_file: StringResource by load_model_file_lazy

private val loaded_model_lazy: Lazy<StringResource> =
    lazy { StringResource("string:loaded_model", "loaded_model", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15873, 80),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8017, 36),
)) }

public val Res.string.loaded_model: StringResource by loaded_model_lazy

private val logo_lazy: Lazy<StringResource> =
    lazy { StringResource("string:logo", "logo", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 15954, 52),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8054, 24),
)) }

public val Res.string.logo: StringResource by logo_lazy

private val max_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:max_label", "max_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16007, 41),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8079, 21),
)) }

public val Res.string.max_label: StringResource by max_label_lazy

private val metric_usage_hint_lazy: Lazy<StringResource> =
    lazy { StringResource("string:metric_usage_hint", "metric_usage_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16049, 261),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8101, 133),
)) }

public val Res.string.metric_usage_hint: StringResource by metric_usage_hint_lazy

private val min_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:min_label", "min_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16311, 45),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8235, 21),
)) }

public val Res.string.min_label: StringResource by min_label_lazy

private val missing_lazy: Lazy<StringResource> =
    lazy { StringResource("string:missing", "missing", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16357, 47),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8257, 27),
)) }

public val Res.string.missing: StringResource by missing_lazy

private val more_lazy: Lazy<StringResource> =
    lazy { StringResource("string:more", "more", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16405, 28),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8285, 20),
)) }

public val Res.string.more: StringResource by more_lazy

private val move_lazy: Lazy<StringResource> =
    lazy { StringResource("string:move", "move", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16434, 76),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8306, 20),
)) }

public val Res.string.move: StringResource by move_lazy

private val new_label_lazy: Lazy<StringResource> =
    lazy { StringResource("string:new_label", "new_label", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16511, 29),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8327, 21),
)) }

public val Res.string.new_label: StringResource by new_label_lazy

/**
 * new_profile follows the same layout as journal. Its Hindi block at 16983 comes after
 * new_profile_intro's block, which ends at 16541 + 441 = 16981. Its default block at 8527 comes
 * after 8349 + 177 = 8526.
 */
private val new_profile_lazy: Lazy<StringResource> =
    lazy { StringResource("string:new_profile", "new_profile", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16983, 67),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8527, 35),
)) }

public val Res.string.new_profile: StringResource by new_profile_lazy

private val new_profile_intro_lazy: Lazy<StringResource> =
    lazy { StringResource("string:new_profile_intro", "new_profile_intro", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 16541, 441),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8349, 177),
)) }

public val Res.string.new_profile_intro: StringResource by new_profile_intro_lazy

private val no_attached_assets_document_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_attached_assets_document", "no_attached_assets_document", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 17051, 183),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8563, 83),
)) }

public val Res.string.no_attached_assets_document: StringResource by no_attached_assets_document_lazy

private val no_data_directory_for_attachments_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_data_directory_for_attachments", "no_data_directory_for_attachments", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 17235, 225),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8647, 89),
)) }

public val Res.string.no_data_directory_for_attachments: StringResource by no_data_directory_for_attachments_lazy

private val no_file_selected_for_saving_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_file_selected_for_saving", "no_file_selected_for_saving", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 17461, 163),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8737, 75),
)) }

public val Res.string.no_file_selected_for_saving: StringResource by no_file_selected_for_saving_lazy

private val no_known_profiles_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_known_profiles", "no_known_profiles", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 17625, 265),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8813, 113),
)) }

public val Res.string.no_known_profiles: StringResource by no_known_profiles_lazy

private val no_metric_logged_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_metric_logged", "no_metric_logged", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 17891, 304),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 8927, 120),
)) }

public val Res.string.no_metric_logged: StringResource by no_metric_logged_lazy

private val no_ocr_text_yet_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_ocr_text_yet", "no_ocr_text_yet", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 18196, 95),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9048, 43),
)) }

public val Res.string.no_ocr_text_yet: StringResource by no_ocr_text_yet_lazy

private val no_recent_profiles_lazy: Lazy<StringResource> =
    lazy { StringResource("string:no_recent_profiles", "no_recent_profiles", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 18292, 218),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9092, 86),
)) }

public val Res.string.no_recent_profiles: StringResource by no_recent_profiles_lazy

/**
 * Both entries are 15 bytes, the smallest ranges in the file. The Hindi block at 19720 comes after
 * ocr_status ends (19669 + 50 = 19719), even though ocr is declared before every other ocr_ key.
 */
private val ocr_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr", "ocr", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19720, 15),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9820, 15),
)) }

public val Res.string.ocr: StringResource by ocr_lazy

private val ocr_model_help_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_model_help", "ocr_model_help", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 18511, 422),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9179, 190),
)) }

public val Res.string.ocr_model_help: StringResource by ocr_model_help_lazy

private val ocr_model_imported_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_model_imported", "ocr_model_imported", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 18934, 90),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9370, 62),
)) }

public val Res.string.ocr_model_imported: StringResource by ocr_model_imported_lazy

private val ocr_model_title_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_model_title", "ocr_model_title", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19025, 47),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9433, 35),
)) }

public val Res.string.ocr_model_title: StringResource by ocr_model_title_lazy

private val ocr_model_unloaded_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_model_unloaded", "ocr_model_unloaded", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19073, 94),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9469, 62),
)) }

public val Res.string.ocr_model_unloaded: StringResource by ocr_model_unloaded_lazy

private val ocr_not_available_platform_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_not_available_platform", "ocr_not_available_platform", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19168, 158),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9532, 86),
)) }

public val Res.string.ocr_not_available_platform: StringResource by ocr_not_available_platform_lazy

private val ocr_runs_locally_help_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_runs_locally_help", "ocr_runs_locally_help", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19327, 341),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9619, 165),
)) }

public val Res.string.ocr_runs_locally_help: StringResource by ocr_runs_locally_help_lazy

private val ocr_status_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ocr_status", "ocr_status", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19669, 50),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9785, 34),
)) }

public val Res.string.ocr_status: StringResource by ocr_status_lazy

private val open_lazy: Lazy<StringResource> =
    lazy { StringResource("string:open", "open", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19736, 32),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9836, 20),
)) }

public val Res.string.open: StringResource by open_lazy

private val options_lazy: Lazy<StringResource> =
    lazy { StringResource("string:options", "options", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19769, 39),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9857, 27),
)) }

public val Res.string.options: StringResource by options_lazy

private val org_created_after_create_lazy: Lazy<StringResource> =
    lazy { StringResource("string:org_created_after_create", "org_created_after_create", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 19809, 388),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 9885, 164),
)) }

public val Res.string.org_created_after_create: StringResource by org_created_after_create_lazy

private val org_file_parse_error_lazy: Lazy<StringResource> =
    lazy { StringResource("string:org_file_parse_error", "org_file_parse_error", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 20198, 116),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10050, 68),
)) }

public val Res.string.org_file_parse_error: StringResource by org_file_parse_error_lazy

private val parsing_error_lazy: Lazy<StringResource> =
    lazy { StringResource("string:parsing_error", "parsing_error", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 20315, 89),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10119, 49),
)) }

public val Res.string.parsing_error: StringResource by parsing_error_lazy

private val please_add_at_least_one_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:please_add_at_least_one_file", "please_add_at_least_one_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 20405, 144),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10169, 76),
)) }

public val Res.string.please_add_at_least_one_file: StringResource by please_add_at_least_one_file_lazy

/**
 * profile's bytes follow profile_name's in both files: Hindi 21868 + 80 = 21948 then 21949, and
 * default 10856 + 36 = 10892 then 10893. Declaration order and byte order therefore diverge for
 * the whole profile_ group.
 */
private val profile_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile", "profile", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21949, 51),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10893, 27),
)) }

public val Res.string.profile: StringResource by profile_lazy

private val profile_file_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_file", "profile_file", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21334, 80),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10594, 36),
)) }

public val Res.string.profile_file: StringResource by profile_file_lazy

private val profile_file_intro_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_file_intro", "profile_file_intro", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 20550, 402),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10246, 170),
)) }

public val Res.string.profile_file_intro: StringResource by profile_file_intro_lazy

private val profile_file_missing_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_file_missing", "profile_file_missing", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 20953, 272),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10417, 124),
)) }

public val Res.string.profile_file_missing: StringResource by profile_file_missing_lazy

private val profile_file_picker_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_file_picker", "profile_file_picker", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21226, 107),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10542, 51),
)) }

public val Res.string.profile_file_picker: StringResource by profile_file_picker_lazy

private val profile_icon_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_icon", "profile_icon", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21415, 76),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10631, 36),
)) }

public val Res.string.profile_icon: StringResource by profile_icon_lazy

private val profile_info_load_error_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_info_load_error", "profile_info_load_error", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21492, 167),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10668, 83),
)) }

public val Res.string.profile_info_load_error: StringResource by profile_info_load_error_lazy

private val profile_info_read_error_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_info_read_error", "profile_info_read_error", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21660, 207),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10752, 103),
)) }

public val Res.string.profile_info_read_error: StringResource by profile_info_read_error_lazy

private val profile_name_lazy: Lazy<StringResource> =
    lazy { StringResource("string:profile_name", "profile_name", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 21868, 80),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10856, 36),
)) }

public val Res.string.profile_name: StringResource by profile_name_lazy

private val project_website_lazy: Lazy<StringResource> =
    lazy { StringResource("string:project_website", "project_website", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22001, 91),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10921, 43),
)) }

public val Res.string.project_website: StringResource by project_website_lazy

/**
 * The same shorter-key-last layout applies here. quick_add_value_help ends at 22093 + 304 = 22397,
 * and this Hindi block starts at 22398.
 */
private val quick_add_value_lazy: Lazy<StringResource> =
    lazy { StringResource("string:quick_add_value", "quick_add_value", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22398, 79),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11114, 43),
)) }

public val Res.string.quick_add_value: StringResource by quick_add_value_lazy

private val quick_add_value_help_lazy: Lazy<StringResource> =
    lazy { StringResource("string:quick_add_value_help", "quick_add_value_help", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22093, 304),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10965, 148),
)) }

public val Res.string.quick_add_value_help: StringResource by quick_add_value_help_lazy

private val ready_lazy: Lazy<StringResource> =
    lazy { StringResource("string:ready", "ready", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22478, 33),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11158, 21),
)) }

public val Res.string.ready: StringResource by ready_lazy

private val received_shared_files_lazy: Lazy<StringResource> =
    lazy { StringResource("string:received_shared_files", "received_shared_files", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22512, 377),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11180, 153),
)) }

public val Res.string.received_shared_files: StringResource by received_shared_files_lazy

private val recent_profiles_lazy: Lazy<StringResource> =
    lazy { StringResource("string:recent_profiles", "recent_profiles", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22890, 91),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11334, 43),
)) }

public val Res.string.recent_profiles: StringResource by recent_profiles_lazy

/**
 * remove is declared before remove_model_button, but its Hindi bytes start at 23050, after
 * remove_model_button's 22982 + 67 = 23049.
 */
private val remove_lazy: Lazy<StringResource> =
    lazy { StringResource("string:remove", "remove", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23050, 34),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11422, 22),
)) }

public val Res.string.remove: StringResource by remove_lazy

private val remove_model_button_lazy: Lazy<StringResource> =
    lazy { StringResource("string:remove_model_button", "remove_model_button", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 22982, 67),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11378, 43),
)) }

public val Res.string.remove_model_button: StringResource by remove_model_button_lazy

private val rerun_ocr_lazy: Lazy<StringResource> =
    lazy { StringResource("string:rerun_ocr", "rerun_ocr", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23085, 57),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11445, 29),
)) }

public val Res.string.rerun_ocr: StringResource by rerun_ocr_lazy

private val run_missing_ocr_lazy: Lazy<StringResource> =
    lazy { StringResource("string:run_missing_ocr", "run_missing_ocr", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23143, 79),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11475, 43),
)) }

public val Res.string.run_missing_ocr: StringResource by run_missing_ocr_lazy

private val run_ocr_lazy: Lazy<StringResource> =
    lazy { StringResource("string:run_ocr", "run_ocr", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23223, 43),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11519, 27),
)) }

public val Res.string.run_ocr: StringResource by run_ocr_lazy

/**
 * save's Hindi block at 23365 follows save_shared_files (23267 + 97 = 23364). The same ordering
 * holds on the default side, at 11547 + 49 = 11596 then 11597.
 */
private val save_lazy: Lazy<StringResource> =
    lazy { StringResource("string:save", "save", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23365, 36),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11597, 20),
)) }

public val Res.string.save: StringResource by save_lazy

private val save_shared_files_lazy: Lazy<StringResource> =
    lazy { StringResource("string:save_shared_files", "save_shared_files", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23267, 97),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11547, 49),
)) }

public val Res.string.save_shared_files: StringResource by save_shared_files_lazy

private val search_lazy: Lazy<StringResource> =
    lazy { StringResource("string:search", "search", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23402, 34),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11618, 22),
)) }

public val Res.string.search: StringResource by search_lazy

/**
 * select is the last of the select group in byte order. Hindi select_profile ends at 23621 + 90 =
 * 23711, and select begins at 23712.
 */
private val select_lazy: Lazy<StringResource> =
    lazy { StringResource("string:select", "select", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23712, 34),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11820, 22),
)) }

public val Res.string.select: StringResource by select_lazy

private val select_all_displayed_lazy: Lazy<StringResource> =
    lazy { StringResource("string:select_all_displayed", "select_all_displayed", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23437, 88),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11641, 56),
)) }

public val Res.string.select_all_displayed: StringResource by select_all_displayed_lazy

private val select_eng_traineddata_lazy: Lazy<StringResource> =
    lazy { StringResource("string:select_eng_traineddata", "select_eng_traineddata", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23526, 94),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11698, 74),
)) }

public val Res.string.select_eng_traineddata: StringResource by select_eng_traineddata_lazy

private val select_profile_lazy: Lazy<StringResource> =
    lazy { StringResource("string:select_profile", "select_profile", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 23621, 90),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11773, 46),
)) }

public val Res.string.select_profile: StringResource by select_profile_lazy

/**
 * This is the last handle declared, and its ranges are the highest offsets used in this file. Its
 * Hindi block, 24037 through 24079, does not start right after select's block, which ends at 23712
 * + 34 = 23746. Likewise, its default block at 11981 does not follow select's default end at 11820
 * + 22 = 11842. No handle declared here covers the bytes in between.
 */
private val set_lazy: Lazy<StringResource> =
    lazy { StringResource("string:set", "set", setOf(
    ResourceItem(setOf(LanguageQualifier("hi")), MD + "values-hi/strings.commonMain.cvr", 24037, 43),
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 11981, 15),
)) }

public val Res.string.set: StringResource by set_lazy

/**
 * Fills a caller-owned map with one key-to-handle pair for each of the 88 strings declared above.
 * The function neither clears the map nor returns it. Each Res.string read forces that property's
 * Lazy, so one call builds all 88 StringResource objects at once. map.put overwrites an existing
 * key, so if several sources fill the same map, the last put for a key wins. Callers need the same
 * internal opt-in as the constructors, and internal visibility limits callers to this module.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each key repeats the second constructor argument of its handle. For example, full_name matches
  // StringResource("string:full_name", "full_name", ...). A key spelled differently here would map
  // a name to no handle, or to the wrong one.
  map.put("full_name", Res.string.full_name)
  map.put("healthy_max", Res.string.healthy_max)
  map.put("healthy_min", Res.string.healthy_min)
  map.put("healthy_range", Res.string.healthy_range)
  map.put("healthy_range_help", Res.string.healthy_range_help)
  map.put("id_label", Res.string.id_label)
  map.put("imported_label", Res.string.imported_label)
  map.put("intro_body_files_1", Res.string.intro_body_files_1)
  map.put("intro_body_files_2", Res.string.intro_body_files_2)
  map.put("intro_body_journaling", Res.string.intro_body_journaling)
  map.put("intro_body_private_records", Res.string.intro_body_private_records)
  map.put("intro_body_start_profile", Res.string.intro_body_start_profile)
  map.put("intro_get_started", Res.string.intro_get_started)
  map.put("intro_next", Res.string.intro_next)
  map.put("intro_skip", Res.string.intro_skip)
  map.put("intro_title_files", Res.string.intro_title_files)
  map.put("intro_title_journaling", Res.string.intro_title_journaling)
  map.put("intro_title_private_records", Res.string.intro_title_private_records)
  map.put("intro_title_start_profile", Res.string.intro_title_start_profile)
  map.put("issues", Res.string.issues)
  // The put order follows declaration order, not .cvr byte order. That order can affect only how
  // the caller's map iterates, never what a lookup by key returns or which bytes a handle reads.
  map.put("journal", Res.string.journal)
  map.put("journal_created", Res.string.journal_created)
  map.put("journal_deleted", Res.string.journal_deleted)
  map.put("journal_renamed_to", Res.string.journal_renamed_to)
  map.put("journal_set_default", Res.string.journal_set_default)
  map.put("journals_reordered", Res.string.journals_reordered)
  map.put("load_file_icon", Res.string.load_file_icon)
  map.put("load_model_file", Res.string.load_model_file)
  map.put("loaded_model", Res.string.loaded_model)
  map.put("logo", Res.string.logo)
  map.put("max_label", Res.string.max_label)
  map.put("metric_usage_hint", Res.string.metric_usage_hint)
  map.put("min_label", Res.string.min_label)
  map.put("missing", Res.string.missing)
  map.put("more", Res.string.more)
  map.put("move", Res.string.move)
  map.put("new_label", Res.string.new_label)
  map.put("new_profile", Res.string.new_profile)
  map.put("new_profile_intro", Res.string.new_profile_intro)
  map.put("no_attached_assets_document", Res.string.no_attached_assets_document)
  map.put("no_data_directory_for_attachments", Res.string.no_data_directory_for_attachments)
  map.put("no_file_selected_for_saving", Res.string.no_file_selected_for_saving)
  map.put("no_known_profiles", Res.string.no_known_profiles)
  map.put("no_metric_logged", Res.string.no_metric_logged)
  map.put("no_ocr_text_yet", Res.string.no_ocr_text_yet)
  map.put("no_recent_profiles", Res.string.no_recent_profiles)
  map.put("ocr", Res.string.ocr)
  map.put("ocr_model_help", Res.string.ocr_model_help)
  map.put("ocr_model_imported", Res.string.ocr_model_imported)
  map.put("ocr_model_title", Res.string.ocr_model_title)
  map.put("ocr_model_unloaded", Res.string.ocr_model_unloaded)
  map.put("ocr_not_available_platform", Res.string.ocr_not_available_platform)
  map.put("ocr_runs_locally_help", Res.string.ocr_runs_locally_help)
  map.put("ocr_status", Res.string.ocr_status)
  map.put("open", Res.string.open)
  map.put("options", Res.string.options)
  map.put("org_created_after_create", Res.string.org_created_after_create)
  map.put("org_file_parse_error", Res.string.org_file_parse_error)
  map.put("parsing_error", Res.string.parsing_error)
  map.put("please_add_at_least_one_file", Res.string.please_add_at_least_one_file)
  // profile is put before profile_file and the rest of its group. If the caller passes an
  // insertion-ordered map such as LinkedHashMap, it iterates profile first, even though profile's
  // bytes lie after profile_name's.
  map.put("profile", Res.string.profile)
  map.put("profile_file", Res.string.profile_file)
  map.put("profile_file_intro", Res.string.profile_file_intro)
  map.put("profile_file_missing", Res.string.profile_file_missing)
  map.put("profile_file_picker", Res.string.profile_file_picker)
  map.put("profile_icon", Res.string.profile_icon)
  map.put("profile_info_load_error", Res.string.profile_info_load_error)
  map.put("profile_info_read_error", Res.string.profile_info_read_error)
  map.put("profile_name", Res.string.profile_name)
  map.put("project_website", Res.string.project_website)
  map.put("quick_add_value", Res.string.quick_add_value)
  map.put("quick_add_value_help", Res.string.quick_add_value_help)
  map.put("ready", Res.string.ready)
  map.put("received_shared_files", Res.string.received_shared_files)
  map.put("recent_profiles", Res.string.recent_profiles)
  map.put("remove", Res.string.remove)
  map.put("remove_model_button", Res.string.remove_model_button)
  map.put("rerun_ocr", Res.string.rerun_ocr)
  map.put("run_missing_ocr", Res.string.run_missing_ocr)
  map.put("run_ocr", Res.string.run_ocr)
  map.put("save", Res.string.save)
  map.put("save_shared_files", Res.string.save_shared_files)
  map.put("search", Res.string.search)
  map.put("select", Res.string.select)
  map.put("select_all_displayed", Res.string.select_all_displayed)
  map.put("select_eng_traineddata", Res.string.select_eng_traineddata)
  map.put("select_profile", Res.string.select_profile)
  // This is the final put, and the collector makes 88 puts in total. If none of these keys was
  // already present, the map grows by 88 entries. Any pre-existing entry for one of these keys is
  // replaced, not duplicated.
  map.put("set", Res.string.set)
}
