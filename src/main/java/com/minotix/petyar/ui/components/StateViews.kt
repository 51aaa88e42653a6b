/*
 * Two shared full-screen states: a centred spinner with a caption while loading, and a card with
 * red error text and a retry button. Both fill all the space they are given, so they take the
 * place of a screen's content rather than sitting inside it.
 */
package com.minotix.petyar.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

/**
 * Full-size spinner with a line saying what is being loaded.
 */
@Composable
fun LoadingIndicator(message: String) {
    // fillMaxSize with centre alignment puts the spinner and caption in the middle of whatever
    // space the caller provides.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CircularProgressIndicator(color = primaryTeal)
            Text(text = message, color = textMuted, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Card with an error message and a retry button.
 */
@Composable
fun ErrorCard(message: String, onRetry: () -> Unit) {
    // The 24dp outer padding keeps the card away from the edges while the Box still fills the
    // space.
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = surfaceWhite)
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The text is centred so that a long message wraps into lines under the middle of
                // the card.
                Text(text = message, color = dangerRed, textAlign = TextAlign.Center)
                // onRetry is passed straight through; the card holds no state, so hiding it after
                // a retry is up to the caller.
                Button(
                    onClick = onRetry,
                    colors = ButtonDefaults.buttonColors(containerColor = primaryTeal)
                ) {
                    Text("تلاش مجدد", color = surfaceWhite)
                }
            }
        }
    }
}
