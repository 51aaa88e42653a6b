/*
 * Provides the cards, inputs, pickers and buttons used to book and list appointments, all in the
 * app's teal palette. The three dropdowns wrap one generic ChoiceDropdown, which keeps only its
 * own open/closed flag; the chosen value stays with the caller and comes back through the
 * selection callback. The date-and-time block works differently: it writes straight into
 * MutableState holders the caller owns.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.ServiceDirectory
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.primaryTealDark
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.tealLight
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

/**
 * A white card with a 1dp shadow that stacks its content in a padded column; the content runs in
 * ColumnScope, so callers can use weight and alignment modifiers.
 */
@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}

/**
 * Light teal card for notices, content centred.
 */
@Composable
fun SoftActionCard(content: @Composable ColumnScope.() -> Unit) {
    // Unlike SectionCard, it has no elevation, and its inner column fills the width so centring
    // spans the whole card.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = tealLight)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

/**
 * Bold dark heading placed above a group of fields.
 */
@Composable
fun CategoryLabel(text: String) {
    Text(
        text = text,
        color = textDark,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleSmall
    )
}

@Composable
fun PetDropdown(pets: List<Pet>, selectedPetId: Int?, onPetSelected: (Int) -> Unit) {
    // The shown pet is looked up by id; if selectedPetId is null or matches no pet, the field is
    // empty. For example, id 7 with pets 1 and 2 shows nothing. Only the picked pet's id goes back
    // to the caller.
    ChoiceDropdown(
        options = pets,
        selected = pets.firstOrNull { it.id == selectedPetId },
        labelOf = { it.name },
        onSelected = { onPetSelected(it.id) }
    )
}

@Composable
fun ServiceDropdown(services: List<String>, selectedService: String, onServiceSelected: (String) -> Unit) {
    // Services are plain strings used as both the value and the label, so the caller's string is
    // shown as it is.
    ChoiceDropdown(
        options = services,
        selected = selectedService,
        labelOf = { it },
        onSelected = onServiceSelected
    )
}

@Composable
fun DoctorDropdown(doctors: List<String>, selectedDoctor: String?, onDoctorSelected: (String) -> Unit) {
    // A null selectedDoctor leaves the field empty until a doctor is picked.
    ChoiceDropdown(
        options = doctors,
        selected = selectedDoctor,
        labelOf = { it },
        onSelected = onDoctorSelected
    )
}

/**
 * Read-only field showing the current choice; tapping it opens a menu of all options.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> ChoiceDropdown(
    options: List<T>,
    selected: T?,
    labelOf: (T) -> String,
    onSelected: (T) -> Unit
) {
    // The open flag is kept with plain remember and resets if the dropdown leaves composition; the
    // selection itself is never stored here.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // The field is read-only, so onValueChange never runs; its text is the label of selected,
        // or empty when selected is null. menuAnchor with PrimaryNotEditable makes a tap on the
        // field toggle the menu.
        OutlinedTextField(
            value = selected?.let(labelOf) ?: "",
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = primaryTeal, focusedLabelColor = primaryTeal),
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = surfaceWhite
        ) {
            // Items keep the order of options. Picking one reports it and then closes the menu,
            // and picking the option already selected still calls onSelected.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(labelOf(option), color = textDark) },
                    onClick = {
                        onSelected(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

@Composable
fun PrimaryInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    minLines: Int = 1
) {
    // singleLine is true only for the default minLines of 1; for example, minLines = 3 gives a
    // multi-line field that starts three lines tall.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder, color = textMuted) },
        singleLine = minLines == 1,
        minLines = minLines,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = primaryTeal, focusedLabelColor = primaryTeal)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TimeSlotsSelector(
    timeSlots: List<String>,
    selectedTimeSlot: String,
    onTimeSlotSelected: (String) -> Unit
) {
    // FlowRow wraps chips onto new rows when they do not fit; only horizontal spacing is set, so
    // wrapped rows sit directly under each other.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip is selected by string equality with selectedTimeSlot, so duplicate slot strings
        // light up together, and a value not in the list selects none.
        timeSlots.forEach { slot ->
            FilterChip(
                selected = slot == selectedTimeSlot,
                onClick = { onTimeSlotSelected(slot) },
                label = { Text(slot) },
                shape = RoundedCornerShape(10.dp),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = surfaceWhite,
                    labelColor = textDark,
                    selectedContainerColor = primaryTeal,
                    selectedLabelColor = surfaceWhite
                )
            )
        }
    }
}

@Composable
fun PrimaryActionButton(text: String, onClick: () -> Unit, enabled: Boolean, loading: Boolean) {
    // enabled and loading are independent: loading only adds the spinner, so a caller that wants
    // taps blocked during work must also pass enabled = false.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = primaryTeal, contentColor = surfaceWhite)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The spinner sits before the text in the same row, so the label stays visible while
            // busy.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = surfaceWhite,
                    strokeWidth = 2.dp
                )
            }
            Text(text = text, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun AppointmentItem(appointment: Appointment, onCancel: (Int) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The card is only the frame; onCancel, which takes an Int, is handed unchanged to
        // AppointmentCardContent, which fills the card.
        AppointmentCardContent(appointment, onCancel)
    }
}

/**
 * Label of the cancel button on a pending appointment's card.
 */
@Composable
internal fun appointmentCancelButtonLabel() {
    Text("لغو نوبت")
}

/**
 * Date field and time-slot chips over the caller's state holders.
 */
@Composable
internal fun ColumnScope.AppointmentDateTimeContent(
    selectedDate: MutableState<String>,
    directory: ServiceDirectory,
    selectedTimeSlot: MutableState<String>
) {
    // This 16dp padding is added inside whatever padding the surrounding column already has.
    Column(modifier = Modifier.padding(16.dp)) {
        // The date is free text: nothing here checks its format, and whatever is typed goes into
        // the caller's holder as it is.
        PrimaryInputField(
            value = selectedDate.value,
            onValueChange = { selectedDate.value = it },
            label = "تاریخ به شمسی (مثلاً 1403-06-20)",
            placeholder = "1403-06-20"
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Slots come from the directory, and a tap overwrites the caller's single holder, so only
        // the last tapped slot is kept.
        TimeSlotsSelector(
            timeSlots = directory.timeSlots,
            selectedTimeSlot = selectedTimeSlot.value,
            onTimeSlotSelected = { selectedTimeSlot.value = it }
        )
    }
}
