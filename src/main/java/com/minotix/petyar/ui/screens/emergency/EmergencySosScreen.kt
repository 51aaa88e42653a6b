package com.minotix.petyar.ui.screens.emergency

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.minotix.petyar.ui.components.AppTopBar
import com.minotix.petyar.ui.theme.TextDark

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
        color = TextDark,
        modifier = Modifier.padding(top = 8.dp)
    )
}
