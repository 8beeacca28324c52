/*
 * Holds ready-made composable lambdas for a time selector: a label, a small clock icon, confirm
 * and cancel texts, and a time-of-entry title. Each text comes from generated string resources.
 * Because they are object properties, the same lambda instances are reused instead of being
 * rebuilt at every call site.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.Clock

import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.confirm
import harp.app.generated.resources.time
import harp.app.generated.resources.time_of_entry

import org.jetbrains.compose.resources.stringResource

internal object TimeSelectorLambdas {
    val timeLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.time))
    }

    /**
     * The clock icon has a fixed 14.dp size and a null content description, so it is purely
     * decorative.
     */
    val clockIcon: @Composable () -> Unit = {
        Icon(
            FontAwesomeIcons.Regular.Clock,
            null,
            Modifier.size(14.dp),
        )
    }

    /**
     * The RowScope receiver lets this lambda fill content slots typed that way, such as a
     * material3 Button's content.
     */
    val confirmText: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.confirm))
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    val timeOfEntryTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.time_of_entry))
    }
}
