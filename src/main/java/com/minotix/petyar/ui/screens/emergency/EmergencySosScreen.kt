/*
 * Renders the emergency screen from the view model's state flow. Depending on the state it shows a
 * loading indicator, an error card whose retry re-runs the view model's load, or a lazy list. The
 * list puts the clinic card first, then a section header, then one card per guide keyed by its id.
 * The clinic card's button opens the phone dialer with the emergency number filled in. Each guide
 * card derives one tint from the guide's colour string and reuses it for the border, title,
 * urgency label and a faint background.
 */
package com.minotix.petyar.ui.screens.emergency

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.minotix.petyar.R
import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide
import com.minotix.petyar.ui.components.AppTopBar
import com.minotix.petyar.ui.components.ErrorCard
import com.minotix.petyar.ui.components.LoadingIndicator
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

// Top bar of the emergency screen
internal val emergencySosTopBar: @Composable () -> Unit = {
    AppTopBar(
        "اورژانس و کمک‌های اولیه",
        "خط اضطراری و راهنمای اقدامات فوری"
    )
}

// بخش Header
internal val emergencyGuideHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "راهنمای تریاژ و کمک‌های اولیه فوری",
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = textDark,
        modifier = Modifier.padding(top = 8.dp)
    )
}

/**
 * Clinic emergency line with a call button, then one card per first-aid guide tinted by its
 * colour.
 */
@Composable
fun EmergencySosScreen(viewModel: EmergencyViewModel) {
    // Every new value the view model assigns to its flow recomposes this screen. The view model
    // emits Loading first, so the first frame shows the indicator.
    val uiState by viewModel.uiState.collectAsState()

    // The background is applied before innerPadding, so the slate fill covers the whole content
    // area while the children are inset below the top bar.
    Scaffold(topBar = emergencySosTopBar) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundWarmSlate)
                .padding(innerPadding)
        ) {
            // The delegated uiState can't be smart-cast, so it is bound to a local val, which lets
            // the Error and Success branches read message, clinicInfo and guides directly.
            when (val state = uiState) {
                is EmergencyUiState.Loading -> LoadingIndicator("در حال بارگذاری راهنمای اورژانس…")
                is EmergencyUiState.Error -> ErrorCard(
                    message = state.message,
                    onRetry = viewModel::loadData
                )
                is EmergencyUiState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item { ClinicEmergencyCard(state.clinicInfo) }
                    item(content = emergencyGuideHeader)
                    // Keying by id keeps item state tied to a guide when the list is reloaded.
                    // LazyColumn throws if two guides share an id.
                    items(state.guides, key = { it.id }) { guide -> EmergencyGuideCard(guide) }
                }
            }
        }
    }
}

@Composable
private fun ClinicEmergencyCard(clinicInfo: ClinicInfo) {
    val context = LocalContext.current

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        border = BorderStroke(1.dp, dangerRed)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = clinicInfo.name,
                color = textDark,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = clinicInfo.address,
                color = textMuted,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = clinicInfo.emergencyPhone,
                color = dangerRed,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            // ACTION_DIAL only places the number in the dialer and needs no call permission. The
            // phone string goes into the tel: URI exactly as the server returned it.
            Button(
                onClick = {
                    context.startActivity(
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clinicInfo.emergencyPhone))
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = dangerRed)
            ) {
                // The icon carries no description because the text beside it already labels the
                // button for accessibility.
                Icon(imageVector = Icons.Default.Call, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(text = stringResource(R.string.emergency_call), fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun EmergencyGuideCard(guide: EmergencyGuide) {
    // The server sends a colour name ("red") or hex ("#F59E0B"); anything unparseable is red.
    val tint = remember(guide.color) {
        // parseColor throws on input it doesn't recognise, and runCatching turns that into the
        // dangerRed fallback. Because remember is keyed on the colour string, parsing runs again
        // only when that string changes. For example, "#F59E0B" parses to that colour, while an
        // empty or misspelt name yields dangerRed.
        runCatching { Color(android.graphics.Color.parseColor(guide.color)) }.getOrDefault(dangerRed)
    }

    // The container is the tint at 8% alpha composited over white, which gives an opaque colour.
    // The card is lightly tinted without the slate backdrop showing through. For a pure red tint,
    // each channel works out to 0.08 × red + 0.92 × white.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = tint.copy(alpha = 0.08f).compositeOver(surfaceWhite)
        ),
        border = BorderStroke(1.dp, tint)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the title take all the width the urgency label leaves and wrap
                // there, so the label keeps its natural width at the row's end.
                Text(
                    text = guide.title,
                    modifier = Modifier.weight(1f),
                    color = tint,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = guide.urgency,
                    color = tint,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = "علائم: " + guide.symptoms,
                color = textDark,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(6.dp))
            // The actions string is shown whole after its label, so any line breaks it contains
            // appear as they are.
            Text(
                text = "اقدامات: " + guide.actions,
                color = textDark,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
