/*
 * Shows the appointment screen: it collects the view model's UI state, booking notice and
 * submitting flag, then shows a loading indicator, an error card with retry, or tabbed content. In
 * the Success state, a tab row switches between a booking form and the list of the user's
 * appointments. The form keeps its choices in local remembered state and sends them upward through
 * a six-argument callback only after a pet, a date and a time slot are present. That callback
 * reaches the view model's bookAppointment in a different parameter order. Cancel requests travel
 * from each list item to cancelAppointment by appointment id.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.ServiceDirectory
import com.minotix.petyar.ui.components.ErrorCard
import com.minotix.petyar.ui.components.LoadingIndicator
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppointmentBookingScreen(viewModel: AppointmentViewModel) {
    // Each of the three flows is collected on its own, so a new notice or a change of the
    // submitting flag recomposes the screen without replacing the Success state that supplies
    // pets, directory and appointments.
    val uiState by viewModel.uiState.collectAsState()
    val notice by viewModel.bookingNotice.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("نوبت‌دهی") })
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundWarmSlate)
                .padding(innerPadding)
        ) {
            // Copying the delegated uiState into a local val lets each branch smart-cast it, for
            // example to read Success fields.
            when (val state = uiState) {
                is AppointmentUiState.Loading -> {
                    LoadingIndicator(message = "در حال بارگذاری اطلاعات نوبت‌دهی...")
                }
                is AppointmentUiState.Error -> {
                    // Retry calls loadData again, which is expected to move uiState back through
                    // Loading to Success or Error.
                    ErrorCard(
                        message = state.message,
                        onRetry = viewModel::loadData
                    )
                }
                is AppointmentUiState.Success -> {
                    // The lambda hands each of its six arguments (pet id, service, doctor, date,
                    // time, notes) to its own parameter of bookAppointment.
                    AppointmentScreenContent(
                        state = state,
                        notice = notice,
                        isSubmitting = isSubmitting,
                        onBookAppointment = { petId, service, doctor, date, time, notes ->
                            viewModel.bookAppointment(petId, date, time, doctor, service, notes)
                        },
                        onCancelAppointment = viewModel::cancelAppointment,
                        onClearNotice = viewModel::clearNotice
                    )
                }
            }
        }
    }
}

/**
 * Three of the six callback parameters are plain Strings (service, date and time, plus notes), so
 * a swap in argument order compiles silently; every caller and the form's onSubmit call must keep
 * the order pet id, service, doctor, date, time, notes.
 */
@Composable
fun AppointmentScreenContent(
    state: AppointmentUiState.Success,
    notice: String?,
    isSubmitting: Boolean,
    onBookAppointment: (Int, String, String?, String, String, String) -> Unit,
    onCancelAppointment: (Int) -> Unit,
    onClearNotice: () -> Unit
) {
    // Tab index 0 is the booking form and any other index is the list; the state is remembered
    // here, so it resets to 0 whenever this content leaves composition, for example when uiState
    // drops back to Loading.
    var selectedTab by remember { mutableStateOf(0) }
    // The second title embeds the live count, so with three appointments it reads with "(3)" and
    // is rebuilt on every recomposition.
    val tabs = listOf("رزرو نوبت جدید", "نوبت‌های من (${state.appointments.size})")

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = surfaceWhite,
            contentColor = primaryTeal
        ) {
            // Clicking any tab clears the notice before switching, so a booking message is not
            // shown again when the user comes back to the form.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTab == index,
                    onClick = {
                        onClearNotice()
                        selectedTab = index
                    },
                    text = {
                        Text(text = title)
                    }
                )
            }
        }

        // Only the selected branch stays in composition, so leaving the form tab discards its
        // remembered selections and notes, and returning rebuilds them from the defaults.
        if (selectedTab == 0) {
            NewAppointmentForm(
                directory = state.directory,
                pets = state.pets,
                notice = notice,
                isSubmitting = isSubmitting,
                onSubmit = onBookAppointment
            )
        } else {
            AppointmentsList(
                appointments = state.appointments,
                onCancel = onCancelAppointment
            )
        }
    }
}

@Composable
fun NewAppointmentForm(
    directory: ServiceDirectory,
    pets: List<Pet>,
    notice: String?,
    isSubmitting: Boolean,
    onSubmit: (Int, String, String?, String, String, String) -> Unit
) {
    // These initial values are computed once on first composition, because remember has no keys,
    // and later changes to pets or directory do not reset them; with no pets, selectedPetId starts
    // as null.
    var selectedPetId by remember { mutableStateOf(pets.firstOrNull()?.id) }
    // An empty services or time-slot list falls back to a fixed default string, while an empty
    // doctor list leaves selectedDoctor null, which the String? callback parameter accepts.
    var selectedService by remember { mutableStateOf(directory.services.firstOrNull() ?: "ویزیت عمومی") }
    var selectedDoctor by remember { mutableStateOf(directory.doctors.firstOrNull()) }
    // The date field starts with the directory's suggested date and can then be freely edited.
    var selectedDate by remember { mutableStateOf(directory.suggestedDateJalali) }
    var selectedTimeSlot by remember { mutableStateOf(directory.timeSlots.firstOrNull() ?: "۱۰:۰۰") }
    var notes by remember { mutableStateOf("") }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The negated isNullOrBlank check lets notice be used as a non-null String inside the
        // card; a null, empty or whitespace-only notice shows no card.
        if (!notice.isNullOrBlank()) {
            item {
                SoftActionCard {
                    Text(
                        text = notice,
                        color = textDark,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        item {
            SectionCard {
                CategoryLabel("انتخاب پت:")
                Spacer(modifier = Modifier.height(8.dp))
                // With no pets, only a message is shown and selectedPetId stays null, so the
                // submit button below does nothing.
                if (pets.isEmpty()) {
                    Text("هیچ پتی به حساب شما متصل نیست.", color = textMuted)
                } else {
                    PetDropdown(
                        pets = pets,
                        selectedPetId = selectedPetId,
                        onPetSelected = { id ->
                            selectedPetId = id
                        }
                    )
                }
            }
        }

        item {
            SectionCard {
                CategoryLabel("نوع خدمت:")
                Spacer(modifier = Modifier.height(8.dp))
                ServiceDropdown(
                    services = directory.services,
                    selectedService = selectedService,
                    onServiceSelected = { service ->
                        selectedService = service
                    }
                )
            }
        }

        item {
            SectionCard {
                CategoryLabel("انتخاب پزشک:")
                Spacer(modifier = Modifier.height(8.dp))
                DoctorDropdown(
                    doctors = directory.doctors,
                    selectedDoctor = selectedDoctor,
                    onDoctorSelected = { doctor ->
                        selectedDoctor = doctor
                    }
                )
            }
        }

        item {
            SectionCard {
                CategoryLabel("تاریخ و ساعت نوبت:")
                Spacer(modifier = Modifier.height(8.dp))
                // The date is free text, and the only check before submitting is that it is not
                // blank; its format is not validated here.
                PrimaryInputField(
                    value = selectedDate,
                    onValueChange = { selectedDate = it },
                    label = "تاریخ به شمسی (مثلاً 1403-06-20)",
                    placeholder = "1403-06-20"
                )
                Spacer(modifier = Modifier.height(12.dp))
                CategoryLabel("ساعت شروع:")
                Spacer(modifier = Modifier.height(8.dp))
                // The slot list comes from the directory, while the selection may be the fallback
                // default when that list is empty.
                TimeSlotsSelector(
                    timeSlots = directory.timeSlots,
                    selectedTimeSlot = selectedTimeSlot,
                    onTimeSlotSelected = { slot ->
                        selectedTimeSlot = slot
                    }
                )
            }
        }

        item {
            SectionCard {
                CategoryLabel("توضیحات یا علت مراجعه (اختیاری):")
                Spacer(modifier = Modifier.height(8.dp))
                PrimaryInputField(
                    value = notes,
                    onValueChange = { notes = it },
                    label = "شرحی از وضعیت حیوان",
                    placeholder = "مثلاً: واکسن آنفلوآنزا، بررسی دندان",
                    minLines = 3
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Disabling the button while isSubmitting is true keeps a second booking from
                // being sent before the first finishes, and the same flag drives its loading look.
                PrimaryActionButton(
                    text = "رزرو نوبت برای حیوان خانگی",
                    onClick = submit@{
                        // Submission needs a selected pet, a date and a time slot
                        val petId = selectedPetId ?: return@submit
                        // For example, a date of only spaces counts as blank and returns before
                        // anything is sent, just like an empty time slot.
                        if (selectedDate.isBlank() || selectedTimeSlot.isBlank()) return@submit
                        // Arguments follow the onSubmit parameter order; the form's state is not
                        // cleared after submitting, so the same values stay in place for another
                        // booking.
                        onSubmit(
                            petId,
                            selectedService,
                            selectedDoctor,
                            selectedDate,
                            selectedTimeSlot,
                            notes
                        )
                    },
                    enabled = !isSubmitting,
                    loading = isSubmitting
                )
            }
        }
    }
}

/**
 * Lists the user's appointments or, when the list is empty, a centered empty-state message; each
 * item can request cancellation by id.
 */
@Composable
fun AppointmentsList(
    appointments: List<Appointment>,
    onCancel: (Int) -> Unit
) {
    if (appointments.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize().padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon carries no content description because the text below it already states
                // the empty state.
                Icon(
                    imageVector = Icons.Default.EventBusy,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = textMuted
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "تاکنون نوبتی برای شما ثبت نشده است.",
                    color = textDark,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are not given stable keys, so Compose tracks them by position; each item's
            // cancel action passes the appointment id it reports straight to onCancel.
            items(appointments) { appointment ->
                AppointmentItem(
                    appointment = appointment,
                    onCancel = { id ->
                        onCancel(id)
                    }
                )
            }
        }
    }
}
