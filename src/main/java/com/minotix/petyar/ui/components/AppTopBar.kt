/*
 * Draws a teal Material 3 top app bar with a white title and an optional dimmer subtitle. Whether
 * onBackClick is passed decides the left slot: a back button when given, otherwise a static pets
 * logo. A logout text button appears on the right only when onLogoutClick is given.
 */
package com.minotix.petyar.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite

@Composable
fun AppTopBar(
    title: String,
    subtitle: String? = null,
    onBackClick: (() -> Unit)? = null,
    onLogoutClick: (() -> Unit)? = null
) {
    // Each Text sets surfaceWhite itself, so the titleContentColor below repeats the title color
    // rather than supplying it.
    TopAppBar(
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = surfaceWhite,
                    style = MaterialTheme.typography.titleLarge
                )
                // isNullOrBlank hides both null and whitespace-only subtitles, so " " draws no
                // second line; the check also smart-casts subtitle to non-null for Text.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = surfaceWhite.copy(alpha = 0.85f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        },
        navigationIcon = {
            if (onBackClick != null) {
                // The back control is an arrow character drawn as Text inside the button, not a
                // vector icon.
                IconButton(onClick = onBackClick) {
                    Text("←", color = surfaceWhite)
                }
            } else {
                // This Icon has no click handler, so with no back callback the slot is decorative
                // only.
                Icon(
                    imageVector = Icons.Default.Pets,
                    contentDescription = "لوگو پت‌یار",
                    tint = surfaceWhite,
                    modifier = Modifier.padding(start = 12.dp, end = 8.dp)
                )
            }
        },
        actions = {
            if (onLogoutClick != null) {
                // With a null onLogoutClick the actions slot stays empty and the title takes the
                // width.
                IconButton(onClick = onLogoutClick) {
                    Text("خروج", color = surfaceWhite)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = primaryTeal,
            titleContentColor = surfaceWhite
        )
    )
}
