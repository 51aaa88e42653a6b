package com.minotix.petyar.ui.screens.appointments

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.minotix.petyar.AppTest
import org.junit.Test

class AppointmentsTest : AppTest() {

    // Seed (stubs/clinic-data.json): the demo owner has two appointments, neither pending.
    private val bookButton = "رزرو نوبت برای حیوان خانگی"
    private val booked = "نوبت شما با موفقیت ثبت شد و در انتظار تأیید کلینیک است."
    private val taken = "این نوبت قبلاً رزرو شده است"
    private val dateLabel = "تاریخ به شمسی (مثلاً 1403-06-20)"
    private val date = "1405-02-10"

    private fun show(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    private fun openAppointments() {
        loginAsDemo()
        text("نوبت‌ها").performClick()
        waitForText("نوبت‌های من (2)")
    }

    // Opens a dropdown showing `current` and picks `choice` from its menu.
    private fun choose(current: String, choice: String) {
        show(current)
        text(current).performClick()
        waitForText(choice)
        text(choice).performClick()
        waitForText(choice)
    }

    private fun setDate(value: String) {
        show(dateLabel)
        compose.onNode(hasSetTextAction() and hasText(dateLabel)).performTextReplacement(value)
    }

    private fun pressBook() {
        show(bookButton)
        text(bookButton).performClick()
    }

    // Fills the form with a non-default pet, service, doctor and slot, and books.
    private fun book(notes: String) {
        choose("پاپی", "ملوس")
        choose("ویزیت عمومی", "دندانپزشکی")
        choose("دکتر سارا احمدی", "دکتر مریم کریمی")
        setDate(date)
        show("15:00")
        text("15:00").performClick()
        show("شرحی از وضعیت حیوان")
        compose.onNode(hasSetTextAction() and hasText("شرحی از وضعیت حیوان")).performTextInput(notes)
        pressBook()
    }

    @Test
    fun bookingIsListedAsPendingAndRefusalsBookNothing() {
        openAppointments()

        // A blank date books nothing: no notice, the count stays
        setDate("")
        pressBook()
        compose.waitForIdle()
        text(booked).assertDoesNotExist()
        text("نوبت‌های من (2)").assertExists()

        book("بررسی دندان")
        waitForText(booked)
        waitForText("نوبت‌های من (3)")
        text("نوبت‌های من (3)").performClick()
        waitForText("در انتظار تأیید")
        // The seed's first appointment has the same doctor and pet, so each shows twice
        compose.onAllNodesWithText("پزشک معالج: دکتر مریم کریمی", useUnmergedTree = true).assertCountEquals(2)
        compose.onAllNodesWithText("بیمار: ملوس", useUnmergedTree = true).assertCountEquals(2)
        text("دندانپزشکی").assertExists()
        text("تاریخ: $date ساعت 15:00").assertExists()

        // The same doctor, date and time again is refused with the server's own words
        text("رزرو نوبت جدید").performClick()
        book("دوباره")
        waitForText(taken)
        text("نوبت‌های من (3)").assertExists()
    }

    @Test
    fun offersTheSessionClinicsServicesAndDoctors() {
        loginAsDemo(clinicId = 2)
        text("نوبت‌ها").performClick()
        // Seed: clinic 2's first service and only doctor
        waitForText("ویزیت پرندگان")
        text("دکتر نیما صادقی").assertExists()
    }

    @Test
    fun cancellingPendingAppointmentShowsItCancelled() {
        openAppointments()
        book("واکسن")
        waitForText("نوبت‌های من (3)")
        text("نوبت‌های من (3)").performClick()
        waitForText("در انتظار تأیید")

        text("لغو نوبت").performClick()
        // The reload returns to the booking tab; the list shows the appointment as cancelled
        waitForText("انتخاب پت:")
        text("نوبت‌های من (3)").performClick()
        waitForText("لغو شده")
        text("در انتظار تأیید").assertDoesNotExist()
        text("لغو نوبت").assertDoesNotExist()
    }
}
