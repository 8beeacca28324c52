/*
 * Shows an onboarding pager of four pages, each with an icon, a title and a body, above a row with
 * dot indicators, a skip button and a next-or-finish button. IntroCarousel builds the page list
 * from string and drawable resources and passes it to a HorizontalPager, which draws each entry
 * through IntroPageContent, while PageIndicator follows the pager's current page. The caller's
 * onFinish runs when skip is tapped on any page, or when the main button is tapped on the last
 * page; on earlier pages that button launches a coroutine in the remembered scope instead.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.BriefcaseMedical
import compose.icons.fontawesomeicons.solid.Plus

import harp.app.generated.resources.Res
import harp.app.generated.resources.intro_title_private_records
import harp.app.generated.resources.intro_body_private_records
import harp.app.generated.resources.intro_title_journaling
import harp.app.generated.resources.intro_body_journaling
import harp.app.generated.resources.intro_title_files
import harp.app.generated.resources.intro_body_files_1
import harp.app.generated.resources.intro_body_files_2
import harp.app.generated.resources.intro_title_start_profile
import harp.app.generated.resources.intro_body_start_profile
import harp.app.generated.resources.intro_skip
import harp.app.generated.resources.intro_next
import harp.app.generated.resources.intro_get_started
import harp.app.generated.resources.logo
import harp.app.generated.resources.org_mode_unicorn

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import kotlinx.coroutines.launch

@Composable
fun IntroCarousel(onFinish: () -> Unit) {
    // IntroPage keeps its title as a plain string, and stringResource can only be called from
    // composable scope, so every label is resolved here first and then captured by the page
    // entries and the body lambdas.
    val titlePrivateRecords = stringResource(Res.string.intro_title_private_records)
    val bodyPrivateRecords = stringResource(Res.string.intro_body_private_records)
    val titleJournaling = stringResource(Res.string.intro_title_journaling)
    val bodyJournaling = stringResource(Res.string.intro_body_journaling)
    val titleFiles = stringResource(Res.string.intro_title_files)
    val bodyFiles1 = stringResource(Res.string.intro_body_files_1)
    val bodyFiles2 = stringResource(Res.string.intro_body_files_2)
    val titleStartProfile = stringResource(Res.string.intro_title_start_profile)
    val bodyStartProfile = stringResource(Res.string.intro_body_start_profile)
    val skipLabel = stringResource(Res.string.intro_skip)
    val nextLabel = stringResource(Res.string.intro_next)
    val getStartedLabel = stringResource(Res.string.intro_get_started)

    // The list is rebuilt on each recomposition, and its order sets the page indices: with four
    // entries lastIndex is 3, so the fourth page is the one whose button shows getStartedLabel and
    // calls onFinish.
    val pages = listOf(
        IntroPage(
            title = titlePrivateRecords,
            body = { Text(bodyPrivateRecords) },
            icon = IntroIcon.Image(painterResource(Res.drawable.logo)),
        ),
        IntroPage(
            title = titleJournaling,
            body = { Text(bodyJournaling) },
            icon = IntroIcon.Icon(FontAwesomeIcons.Solid.BriefcaseMedical),
        ),
        IntroPage(
            title = titleFiles,
            body = {
                val localUriHandler = LocalUriHandler.current
                FlowRow {
                    // FlowRow lays out the lead-in text, the tappable label and the closing text
                    // in sequence, wrapping onto new lines when the width runs out rather than
                    // clipping.
                    Text(bodyFiles1)
                    // Tapping this underlined, primary-colored label opens an external page
                    // through the platform URI handler read just above, so the link lives inside
                    // the body of this one page.
                    Text(
                        text = "Org Mode files",
                        textDecoration = TextDecoration.Underline,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable {
                            localUriHandler.openUri("https://orgmode.org")
                        },
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(bodyFiles2)
                }
            },
            icon = IntroIcon.Image(painterResource(Res.drawable.org_mode_unicorn)),
        ),
        IntroPage(
            title = titleStartProfile,
            body = { Text(bodyStartProfile) },
            icon = IntroIcon.Icon(FontAwesomeIcons.Solid.Plus),
        ),
    )

    // pageCount is a lambda that the pager reads when it needs the count, so it always follows
    // pages.size, which is 4 here.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the pager all the height left over after the spacer and the button row,
        // which keeps that row pinned to the bottom of the column.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            IntroPageContent(page = pages[page], modifier = Modifier.padding(24.dp))
        }

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // currentPage changes as the user swipes, so the highlighted dot and the main button's
            // label recompose along with the pager.
            PageIndicator(
                count = pages.size,
                current = pagerState.currentPage,
            )
            // This weighted spacer takes up the free width, pushing both buttons to the end of the
            // row.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onFinish, modifier = Modifier.padding(end = 4.dp)) {
                Text(skipLabel)
            }
            // On pages 0 to 2 a tap launches ScrollToNextPage(pagerState) as a coroutine block,
            // because launch runs it as a suspending block that cannot run inside the click
            // callback itself; on page 3 the same tap calls onFinish directly.
            FilledTonalButton(
                onClick = {
                    if (pagerState.currentPage == pages.lastIndex) {
                        onFinish()
                    } else
                        coroutineScope.launch(block = ScrollToNextPage(pagerState))
                }
            ) {
                // The label uses the same currentPage == lastIndex test as the click handler, so
                // the text shown always matches the action the tap will take.
                Text(
                    text = if (pagerState.currentPage == pages.lastIndex) getStartedLabel
                    else nextLabel
                )
            }
        }
    }
}

@Composable
private fun IntroPageContent(page: IntroPage, modifier: Modifier = Modifier) {
    // The caller's modifier, here 24dp of padding, is applied before fillMaxSize, and the content
    // is centered vertically and aligned to the start edge.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // A vector icon is tinted with the primary color, while a painter image is drawn in its
        // own colors; both are 64dp, and a null contentDescription marks them as decorative for
        // accessibility services.
        when (val icon = page.icon) {
            is IntroIcon.Icon -> {
                Icon(
                    imageVector = icon.icon,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            is IntroIcon.Image -> {
                Image(
                    painter = icon.painter,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp)
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        Text(
            text = page.title,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(Modifier.height(12.dp))

        // The body is a composable lambda invoked here, so each page can supply its own layout,
        // such as the single Text on most pages or the flow row on the files page.
        page.body()
    }
}

/**
 * Draws count circular dots spaced 8dp apart; the dot at index current is 10dp and uses the
 * primary color, the others are 8dp at 40% alpha. A count of 0 draws nothing, and a current
 * outside 0 until count highlights no dot.
 */
@Composable
fun PageIndicator(count: Int, current: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { i ->
            val isCurrent = i == current
            Box(
                modifier = Modifier
                    .size(if (isCurrent) 10.dp else 8.dp)
                    .clip(CircleShape)
                    .background(
                        if (isCurrent) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                    )
            )
        }
    }
}
