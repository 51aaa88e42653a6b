/*
 * Builds the home dashboard from the view model's state. Loading and error use shared components.
 * Success becomes one lazy list: an optional pet chip row, the active pet section, the quick
 * actions, a reminders header and one row per vaccine reminder. Adding a pet goes through a local
 * flag that both the add chip and the active pet section set; the flag shows AddPetDialog above
 * whatever state is drawn. Confirming hands the trimmed fields to addNewPet and closes the dialog.
 * Selecting a chip maps the chosen id back to its Pet before calling selectPet.
 */
package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.VaccineItem
import com.minotix.petyar.ui.components.AppTopBar
import com.minotix.petyar.ui.components.ErrorCard
import com.minotix.petyar.ui.components.LoadingIndicator
import com.minotix.petyar.ui.components.PetSelectorRowItem
import com.minotix.petyar.ui.components.StatusBadge
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

/**
 * Home dashboard: pet chips, the active pet's card, quick actions and vaccine reminders. Logout
 * clears the session before onLogout leaves the screen.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onNavigateToHealthPass: (Int) -> Unit,
    onNavigateToAppointments: () -> Unit,
    onNavigateToInvoices: () -> Unit,
    onNavigateToEmergency: () -> Unit,
    onLogout: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // The dialog flag lives in remember, so it survives recomposition but is not kept across
    // configuration changes.
    var showAddPetDialog by remember { mutableStateOf(false) }
    // One lambda is shared by the add chip and the active pet section, so both open the same
    // dialog.
    val onAddPetClick = { showAddPetDialog = true }

    // The local val makes the smart casts possible; Error retries through loadDashboardData as a
    // method reference.
    when (val state = uiState) {
        is HomeUiState.Loading -> LoadingIndicator("در حال بارگذاری…")
        is HomeUiState.Error -> ErrorCard(
            message = state.message,
            onRetry = viewModel::loadDashboardData
        )
        is HomeUiState.Success -> Column(modifier = Modifier.fillMaxSize()) {
            AppTopBar(
                title = state.clinicName,
                subtitle = state.ownerName,
                onLogoutClick = {
                    viewModel.logout()
                    onLogout()
                }
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundWarmSlate),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // Without pets there is nothing to choose; the add-pet card below takes over.
                if (state.pets.isNotEmpty()) {
                    item {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Chips are emitted by index, with the whole list and the selected id
                            // passed to PetSelectorRowItem. The selection callback looks the Pet
                            // up by id in that same list, so the id has to come from state.pets.
                            items(state.pets.size) { index ->
                                PetSelectorRowItem(
                                    items = state.pets,
                                    index = index,
                                    selectedPetId = state.activePet?.id,
                                    onSelectPet = { id ->
                                        viewModel.selectPet(state.pets.first { it.id == id })
                                    }
                                )
                            }
                            // The add chip always comes last in the row, after every pet chip.
                            item { AddPetChip(onAddPetClick) }
                        }
                    }
                }
                // ActivePetItem and QuickActionsItem return content that is invoked here with this
                // item's LazyItemScope as receiver.
                item { ActivePetItem(state, onNavigateToHealthPass, onAddPetClick)(this) }
                item {
                    QuickActionsItem(
                        onNavigateToAppointments,
                        onNavigateToInvoices,
                        onNavigateToEmergency,
                        state,
                        onNavigateToHealthPass
                    )(this)
                }
                // The reminders header is emitted even when there are no reminders, so the
                // placeholder below always has a title.
                item {
                    Text(
                        text = "یادآور واکسن‌ها",
                        style = MaterialTheme.typography.titleMedium,
                        color = textDark,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 8.dp)
                    )
                }
                if (state.vaccineReminders.isEmpty()) {
                    item {
                        Text(
                            text = "یادآور واکسنی ندارید.",
                            style = MaterialTheme.typography.bodyMedium,
                            color = textMuted,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                } else {
                    // Reminders are passed without keys, so rows are identified by their position
                    // in the list.
                    items(state.vaccineReminders) { reminder -> VaccineReminderRow(reminder) }
                }
            }
        }
    }

    // The dialog sits outside the when, so it draws over the loading, error or success content
    // alike.
    if (showAddPetDialog) {
        // The dialog closes right after addNewPet is called, without waiting for its outcome.
        AddPetDialog(
            onDismiss = { showAddPetDialog = false },
            onConfirm = { name, species, breed, gender ->
                viewModel.addNewPet(name, species, breed, gender)
                showAddPetDialog = false
            }
        )
    }
}

// Last chip of the pet row, so an owner who already has pets can still add one.
@Composable
private fun AddPetChip(onClick: () -> Unit) {
    // The clickable Surface overload makes the whole outlined pill a tap target.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        color = surfaceWhite,
        border = BorderStroke(width = 1.dp, color = primaryTeal)
    ) {
        Text(
            text = "+ افزودن پت",
            color = primaryTeal,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)
        )
    }
}

/**
 * Lays out one reminder in a full-width card: name and due date stacked on one side and the status
 * badge on the other, pushed apart by SpaceBetween.
 */
@Composable
private fun VaccineReminderRow(reminder: VaccineItem) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = reminder.vaccineName,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    color = textDark
                )
                Text(
                    text = "موعد: " + reminder.dueDateJalali,
                    style = MaterialTheme.typography.bodySmall,
                    color = textMuted
                )
            }
            StatusBadge(reminder.status)
        }
    }
}

/**
 * The four fields are plain remember state inside the dialog. Closing the dialog removes it from
 * composition, so every reopening starts with empty fields. Values are trimmed on confirm, so "
 * Rex " is sent as "Rex".
 */
@Composable
private fun AddPetDialog(
    onDismiss: () -> Unit,
    onConfirm: (name: String, species: String, breed: String, gender: String) -> Unit
) {
    var name by remember { mutableStateOf("") }
    var species by remember { mutableStateOf("") }
    var breed by remember { mutableStateOf("") }
    var gender by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("افزودن پت جدید") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each field is single-line and writes into its own state. Breed and gender may
                // stay empty and are then sent as empty strings.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text("نام") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = species,
                    onValueChange = { species = it },
                    label = { Text("گونه") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = breed,
                    onValueChange = { breed = it },
                    label = { Text("نژاد") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = gender,
                    onValueChange = { gender = it },
                    label = { Text("جنسیت") },
                    singleLine = true
                )
            }
        },
        confirmButton = {
            // The clinic refuses a pet without a name and a species.
            TextButton(
                onClick = { onConfirm(name.trim(), species.trim(), breed.trim(), gender.trim()) },
                enabled = name.isNotBlank() && species.isNotBlank()
            ) {
                Text("ثبت")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("انصراف")
            }
        }
    )
}
