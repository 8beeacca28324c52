/*
 * Shows the app's modal about dialog, built from Material 3 parts: a short description, a link
 * that reopens the app intro, a version line, and buttons and text links that pass fixed addresses
 * to the platform URI handler. The dialog does not control its own visibility. It reports closing
 * through onDismiss and a request for the intro through onShowIntro, and the caller decides
 * whether to keep composing it. Most labels come from the generated string resources, while the
 * description, version line and footer separator are written inline.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.Envelope
import compose.icons.fontawesomeicons.regular.MoneyBillAlt
import compose.icons.fontawesomeicons.solid.Bug
import compose.icons.fontawesomeicons.solid.Code
import compose.icons.fontawesomeicons.solid.Globe
import harp.app.generated.resources.Res
import harp.app.generated.resources.about_harp
import harp.app.generated.resources.close
import harp.app.generated.resources.contact
import harp.app.generated.resources.issues
import harp.app.generated.resources.project_website
import harp.app.generated.resources.source_code
import harp.app.generated.resources.support_development
import harp.app.generated.resources.view_app_intro
import harp.app.generated.resources.website
import org.jetbrains.compose.resources.stringResource

/**
 * Both callbacks run only from click or dismiss handlers, never during composition. appVersion is
 * inserted into the version line exactly as given.
 */
@Composable
fun AboutDialog(appVersion: String, onDismiss: () -> Unit, onShowIntro: () -> Unit) {
    // The handler is captured here at composition time, because composition locals can't be read
    // inside the plain onClick lambdas below. Those lambdas call openUri only when tapped.
    val uriHandler = LocalUriHandler.current
    // Every label is resolved up front in composable scope, since stringResource is composable and
    // can't be called from the click lambdas that use some of these values.
    val closeText = stringResource(Res.string.close)
    val aboutTitle = stringResource(Res.string.about_harp)
    val viewAppIntroText = stringResource(Res.string.view_app_intro)
    val issuesText = stringResource(Res.string.issues)
    val contactText = stringResource(Res.string.contact)
    val supportDevelopmentText = stringResource(Res.string.support_development)
    val websiteText = stringResource(Res.string.website)
    val projectWebsiteText = stringResource(Res.string.project_website)
    val sourceCodeText = stringResource(Res.string.source_code)

    // Two routes lead to onDismiss: a back press or outside tap through onDismissRequest, and the
    // close button. Either way, the caller must stop composing the dialog to hide it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(closeText) }
        },
        title = { Text(aboutTitle) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // This literal text and the version line below aren't resources, so they read the
                // same in every locale.
                Text(
                    "Harp is a privacy-centric, on-device Personal Health Record (PHR) based on Org Mode files.",
                    style = MaterialTheme.typography.bodyMedium
                )

                // onDismiss runs before onShowIntro, so the caller closes this dialog before it
                // reacts to the intro request. Because padding follows clickable in the chain, the
                // 6dp vertical padding lies inside the tap area, and fillMaxWidth makes the whole
                // dialog width tappable.
                Text(
                    text = viewAppIntroText,
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onDismiss(); onShowIntro() }
                        .padding(vertical = 6.dp)
                )

                Text(
                    text = "Version $appVersion · GPL-v3",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.outline,
                )

                // weight(1f) on both buttons splits the row's width equally between them, after
                // the 8dp gap.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        onClick = { uriHandler.openUri("https://issues.maker.example/harp") },
                        modifier = Modifier.weight(1f)
                    ) {
                        // The icon has a null contentDescription because the Text beside it
                        // already names the action, so screen readers announce it once.
                        Icon(FontAwesomeIcons.Solid.Bug, null, modifier = Modifier.size(14.dp))
                        Spacer(Modifier.size(6.dp))
                        Text(issuesText)
                    }
                    OutlinedButton(
                        onClick = { uriHandler.openUri("mailto:contact@maker.example") },
                        modifier = Modifier.weight(1f)
                    ) {
                        Icon(FontAwesomeIcons.Regular.Envelope, null, modifier = Modifier.size(14.dp))
                        Spacer(Modifier.size(6.dp))
                        Text(contactText)
                    }
                }

                // Giving this TextButton primary container and content colors makes it look
                // filled, setting it apart from the outlined pair above.
                TextButton(
                    onClick = { uriHandler.openUri("https://maker.example/wiki/support") },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )
                ) {
                    Icon(FontAwesomeIcons.Regular.MoneyBillAlt, null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.size(8.dp))
                    Text(supportDevelopmentText)
                }

                // Separates the action buttons from the footer links.
                Divider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike the button icons, the footer icons carry a contentDescription, and
                    // this one uses websiteText, not the projectWebsiteText shown beside it.
                    Icon(
                        FontAwesomeIcons.Solid.Globe,
                        contentDescription = websiteText,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.outline
                    )
                    Spacer(Modifier.size(4.dp))
                    // Only this label is clickable, not the icon or the row, so the tap target is
                    // the text's own bounds.
                    Text(
                        text = projectWebsiteText,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable { uriHandler.openUri("https://docs.maker.example/harp") }
                    )
                    // A purely visual separator, with its spacing built into the string and drawn
                    // smaller in the outline color.
                    Text("  •  ", color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.bodySmall)
                    Icon(
                        FontAwesomeIcons.Solid.Code,
                        contentDescription = sourceCodeText,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.outline
                    )
                    Spacer(Modifier.size(4.dp))
                    // A tap hands the repository address to the same uriHandler captured at the
                    // top of the dialog.
                    Text(
                        text = sourceCodeText,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable { uriHandler.openUri("https://git.maker.example/harp-kmp") }
                    )
                }
            }
        }
    )
}
