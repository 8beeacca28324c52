/*
 * Exposes the logo and org_mode_unicorn drawables as Res.drawable properties. Each is a
 * DrawableResource built on first access and reused after that, holding one unqualified item under
 * the MD path.
 */
@file:OptIn(InternalResourceApi::class)

package harp.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix shared by both item paths; each path appends drawable/ and the file name.
 */
private val MD: String = "composeResources/harp.app.generated.resources/"

private val logo_lazy: Lazy<DrawableResource> =
    lazy { DrawableResource("drawable:logo", setOf(
    ResourceItem(setOf(), MD + "drawable/logo.xml", -1, -1),
)) }

public val Res.drawable.logo: DrawableResource by logo_lazy

private val org_mode_unicorn_lazy: Lazy<DrawableResource> =
    lazy { DrawableResource("drawable:org_mode_unicorn", setOf(
    ResourceItem(setOf(), MD + "drawable/org_mode_unicorn.xml", -1, -1),
)) }

public val Res.drawable.org_mode_unicorn: DrawableResource by org_mode_unicorn_lazy
