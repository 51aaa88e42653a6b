/*
 * Shows a two-step login card: phone entry with a demo login, then code entry with a resend
 * option. The step, busy flag, message and logged-in flag are all read as state from
 * AuthViewModel, while the typed phone and code live here; every button just forwards to the view
 * model. Leaving the screen happens only through onLoginSuccess, which runs once loggedIn becomes
 * true.
 */
package com.minotix.petyar.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.minotix.petyar.R
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

@Composable
fun AuthScreen(viewModel: AuthViewModel, onLoginSuccess: () -> Unit) {
    // collectAsState makes each change in the view model's flows recompose this screen.
    val step by viewModel.step.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val message by viewModel.message.collectAsState()
    val loggedIn by viewModel.loggedIn.collectAsState()

    // Both inputs use plain remember outside the when block, so the phone typed in the first step
    // is still available for verifying and resending in the second; both reset if the screen
    // leaves composition.
    var mobile by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }

    // Keyed on loggedIn, the effect reruns only when the flag changes; it also runs on first
    // composition, so a flag that is already true triggers onLoginSuccess at once.
    LaunchedEffect(loggedIn) {
        if (loggedIn) onLoginSuccess()
    }

    // Built once per composition and shared by the request and verify buttons.
    val tealButton = ButtonDefaults.buttonColors(containerColor = primaryTeal)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundWarmSlate)
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = surfaceWhite),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            // verticalScroll lets the card's content scroll when it is taller than the available
            // space, for example while the keyboard is up.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.app_full_title),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = primaryTeal,
                    textAlign = TextAlign.Center
                )

                // Only the view model changes the step; nothing on this screen sets it, so the
                // code step has no control that returns to phone entry.
                when (step) {
                    AuthStep.EnterMobile -> {
                        AuthHeader(
                            title = stringResource(R.string.login_title),
                            subtitle = stringResource(R.string.login_subtitle)
                        )
                        // The phone keyboard changes only the on-screen keys; the text is not
                        // filtered here, and the view model trims it before sending.
                        OutlinedTextField(
                            value = mobile,
                            onValueChange = { mobile = it },
                            label = { Text(stringResource(R.string.mobile_number_label)) },
                            placeholder = { Text(stringResource(R.string.mobile_number_placeholder)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // The message state is shared by both steps, so text returned by a
                        // successful code request is what appears under the code field after the
                        // switch.
                        AuthMessage(message)
                        // Disabled while loading as a first guard; the view model also ignores
                        // calls made while one is running.
                        Button(
                            onClick = { viewModel.requestOtp(mobile) },
                            enabled = !isLoading,
                            colors = tealButton,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(stringResource(R.string.request_otp))
                        }
                        // Demo login skips the phone and code, and it ends the same way as
                        // verifying: by setting loggedIn or a message.
                        OutlinedButton(
                            onClick = { viewModel.demoLogin() },
                            enabled = !isLoading,
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = primaryTeal),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(stringResource(R.string.demo_login_button))
                        }
                    }
                    AuthStep.EnterCode -> {
                        AuthHeader(
                            title = stringResource(R.string.verify_otp_title),
                            subtitle = stringResource(R.string.verify_otp_subtitle)
                        )
                        // Uses a number keyboard, but as with the phone field the input is not
                        // restricted; a blank code is rejected in the view model.
                        OutlinedTextField(
                            value = code,
                            onValueChange = { code = it },
                            label = { Text("کد تایید") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        AuthMessage(message)
                        // Sends the phone kept from the first step together with the code.
                        Button(
                            onClick = { viewModel.verifyOtp(mobile, code) },
                            enabled = !isLoading,
                            colors = tealButton,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(stringResource(R.string.verify_button))
                        }
                        // Resends to the same number; the step stays on code entry.
                        TextButton(
                            onClick = { viewModel.requestOtp(mobile) },
                            enabled = !isLoading
                        ) {
                            Text(stringResource(R.string.resend_otp), color = primaryTeal)
                        }
                    }
                }

                // One spinner below the buttons serves whichever call is running.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = primaryTeal,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}

/**
 * Centred bold title with a muted subtitle, placed at the top of each step.
 */
@Composable
private fun AuthHeader(title: String, subtitle: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = textDark,
            textAlign = TextAlign.Center
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodySmall,
            color = textMuted,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Emits nothing for a null message, so the column's 12dp spacing appears only when there is text.
 */
@Composable
private fun AuthMessage(message: String?) {
    if (message != null) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = textDark,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
