/*
 * Resolves localized message strings from the generated resources for code that is not a
 * composable. Each call blocks the calling thread until the string is loaded.
 */
package xyz.evvivio.harp.data

import harp.app.generated.resources.Res
import harp.app.generated.resources.parsing_error
import harp.app.generated.resources.profile_file_missing
import harp.app.generated.resources.profile_info_load_error
import harp.app.generated.resources.org_file_parse_error
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString

// Localized messages for code outside of composables

fun msgParsingError(message: String?): String = runBlocking { getString(Res.string.parsing_error, message ?: "") }

/**
 * Fills the profile-missing message with the given uuid.
 */
fun msgProfileFileMissing(uuid: String): String = runBlocking { getString(Res.string.profile_file_missing, uuid) }

fun msgUnableLoadProfileInfo(uuid: String): String = runBlocking { getString(Res.string.profile_info_load_error, uuid) }

/**
 * Takes no argument, so the resource is read without format values.
 */
fun msgUnableParseOrgFile(): String = runBlocking { getString(Res.string.org_file_parse_error) }
