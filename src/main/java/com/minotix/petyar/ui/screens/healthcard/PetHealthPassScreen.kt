/*
 * Shows a pet's health pass. The entry composable starts a load for the given pet id, then renders
 * whichever loading, error or success state the view model publishes. On success,
 * HealthPassContent lays out one PassCard per section in a single scrolling column. Every field
 * goes through InfoRow, so a null or blank field leaves no line. The QR section encodes the card's
 * qrData into a bitmap with ZXing and caches it per distinct string. The visits come from the
 * success state next to the card, not from the card itself.
 */
package com.minotix.petyar.ui.screens.healthcard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.minotix.petyar.R
import com.minotix.petyar.domain.model.HealthCard
import com.minotix.petyar.domain.model.VisitItem
import com.minotix.petyar.ui.components.AppTopBar
import com.minotix.petyar.ui.components.ErrorCard
import com.minotix.petyar.ui.components.LoadingIndicator
import com.minotix.petyar.ui.components.StatusBadge
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.outlineSlate
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted
import java.text.DecimalFormat

/**
 * Health pass of one pet: its card, owner, clinic, vaccines, QR code and visits. Loads on entry
 * and again whenever petId changes.
 */
@Composable
fun PetHealthPassScreen(petId: Int, viewModel: PetHealthPassViewModel) {
    // A recomposition with the same id does not start another load; a new id cancels the previous
    // effect before launching its own.
    LaunchedEffect(petId) { viewModel.loadHealthPass(petId) }
    val uiState by viewModel.uiState.collectAsState()

    // Binding uiState to a local val lets the smart casts below reach message, healthCard and
    // visits, which a delegated property would not allow; the retry reloads the same petId.
    when (val state = uiState) {
        is HealthPassUiState.Loading -> LoadingIndicator("در حال بارگذاری شناسنامه سلامت…")
        is HealthPassUiState.Error -> ErrorCard(state.message, onRetry = { viewModel.loadHealthPass(petId) })
        is HealthPassUiState.Success -> HealthPassContent(state.healthCard, state.visits)
    }
}

/**
 * Takes data that is already loaded and starts no loading itself. The sections appear in a fixed
 * order, and because the outer Column scrolls, a long visit history scrolls as one page with the
 * owner and clinic cards.
 */
@Composable
private fun HealthPassContent(card: HealthCard, visits: List<VisitItem>) {
    val pet = card.pet
    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = "شناسنامه سلامت", subtitle = pet.name)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundWarmSlate)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            PassCard(pet.name) {
                InfoRow("شماره پرونده", pet.fileNumber)
                InfoRow("گونه", pet.species)
                InfoRow("نژاد", pet.breed)
                InfoRow("جنسیت", pet.gender)
                // A known birth date wins over the approximate age.
                if (!pet.birthdateJalali.isNullOrBlank()) {
                    InfoRow("تاریخ تولد", pet.birthdateJalali)
                } else {
                    InfoRow("سن تقریبی", pet.ageApprox)
                }
                InfoRow("میکروچیپ", pet.microchip)
                InfoRow("رنگ و نشانه‌ها", pet.colorMarkings)
                InfoRow("گروه خونی", pet.bloodType)
                InfoRow("حساسیت‌ها", pet.allergies)
                // The weight row is dropped when weight is null; otherwise it prints with at most
                // two decimals and no trailing zeros, so 4.5 shows as 4.5, 4.567 as 4.57 and 4.0
                // as 4.
                InfoRow("وزن", pet.weight?.let { DecimalFormat("#.##").format(it) + " کیلوگرم" })
            }

            PassCard("مالک") {
                InfoRow("نام", card.owner.fullName)
                InfoRow("موبایل", card.owner.mobile)
                InfoRow("آدرس", card.owner.address)
            }

            PassCard("کلینیک") {
                InfoRow("نام", card.clinic.name)
                InfoRow("تلفن", card.clinic.phone)
                InfoRow("آدرس", card.clinic.address)
            }

            PassCard("واکسن‌ها") {
                if (card.vaccines.isEmpty()) {
                    Text("واکسنی ثبت نشده است.", color = textMuted)
                }
                // A divider goes before every entry except the first, so dividers only ever
                // separate two vaccines.
                card.vaccines.forEachIndexed { index, vaccine ->
                    if (index > 0) HorizontalDivider(color = outlineSlate)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(vaccine.vaccineName, fontWeight = FontWeight.Bold, color = textDark)
                            InfoRow("تزریق", vaccine.injectionDateJalali)
                            InfoRow("موعد بعدی", vaccine.dueDateJalali)
                        }
                        StatusBadge(vaccine.status)
                    }
                }
            }

            PassCard("کد QR") {
                // Modifier.align is available because PassCard runs its content in a ColumnScope;
                // it centers only the QR image, while the text rows stay at the start.
                QrCodeImage(card.qrData, Modifier.align(Alignment.CenterHorizontally))
                InfoRow("کد تأیید", card.verificationHash)
                InfoRow("تاریخ صدور", card.issueDateJalali)
            }

            PassCard("سوابق ویزیت") {
                if (visits.isEmpty()) {
                    Text("ویزیتی ثبت نشده است.", color = textMuted)
                }
                visits.forEachIndexed { index, visit ->
                    if (index > 0) HorizontalDivider(color = outlineSlate)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            visit.visitDateJalali,
                            fontWeight = FontWeight.Bold,
                            color = textDark,
                            modifier = Modifier.weight(1f)
                        )
                        // The boolean paid flag becomes the literal status keys "paid" and
                        // "unpaid" for StatusBadge, which elsewhere receives the raw status
                        // strings of vaccines.
                        StatusBadge(if (visit.isPaid) "paid" else "unpaid")
                    }
                    InfoRow("دامپزشک", visit.attendingVet)
                    InfoRow("علت مراجعه", visit.chiefComplaint)
                    InfoRow("تشخیص", visit.diagnosis)
                    InfoRow("اقدامات درمانی", visit.treatmentActions)
                    InfoRow("نسخه", visit.prescription)
                    InfoRow("تاریخ پیگیری", visit.followUpDateJalali)
                    // The cost is grouped by thousands, so 1500000 becomes 1,500,000, followed by
                    // the toman unit from resources. This text is never null or blank, so the cost
                    // line shows for every visit.
                    InfoRow("هزینه", DecimalFormat("#,###").format(visit.totalCost) + " " + stringResource(R.string.toman))
                }
            }
        }
    }
}

// Rounded white card with a bold title over its rows.
@Composable
private fun PassCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = textDark
            )
            // Content runs after the title inside the same Column, so the 6 dp spacing falls
            // between the title and each row, and callers get the ColumnScope for alignment.
            content()
        }
    }
}

// "label: value"; draws nothing for a null or blank value.
@Composable
private fun InfoRow(label: String, value: String?) {
    if (!value.isNullOrBlank()) {
        Text("$label: $value", style = MaterialTheme.typography.bodyMedium, color = textDark)
    }
}

@Composable
private fun QrCodeImage(qrData: String, modifier: Modifier) {
    // Keyed on qrData, the bitmap is encoded once per distinct string and reused across
    // recompositions. ZXing's encode throws IllegalArgumentException for an empty string, so
    // qrData must hold text.
    val bitmap = remember(qrData) {
        val matrix = QRCodeWriter().encode(qrData, BarcodeFormat.QR_CODE, 256, 256)
        // The matrix is flattened row by row: pixel i sits at x = i % width and y = i / width.
        // With width 256, i = 300 is x 44 in row 1. Set modules become black and the rest white.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) android.graphics.Color.BLACK
            else android.graphics.Color.WHITE
        }
        // The bitmap keeps the matrix's own pixel size, requested as 256 by 256, and the Image
        // below scales it to 180 dp.
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            .asImageBitmap()
    }
    Image(bitmap = bitmap, contentDescription = "کد QR شناسنامه", modifier = modifier.size(180.dp))
}
