/*
 * Calls the repositories held by the application directly against the stub server and checks
 * successful results and the message of each refused request; a Retrofit service pointed at an
 * unreachable address covers network failure.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.AppTest
import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.domain.model.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RepositoryTest : AppTest() {

    /**
     * The casts throw if the result is the other variant, so an unexpected Success or Error fails
     * the test with a ClassCastException.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as NetworkResult.Success).data
    private fun NetworkResult<*>.message(): String = (this as NetworkResult.Error).message

    @Test
    fun profilePetDetailsUpdateAndCurrencyWork() = runBlocking {
        app.authRepository.demoLogin()
        assertEquals("09120000000", app.authRepository.getProfile().data().mobile)
        val pet = app.petRepository.getPetDetails(1).data()
        // Every field is sent back unchanged except allergies and weight, so the later reads can
        // only reflect these two edits.
        val updated = app.petRepository.updatePet(
            pet.id, pet.name, pet.species, pet.breed.orEmpty(), pet.gender, pet.birthdateJalali.orEmpty(),
            pet.ageApprox.orEmpty(), pet.microchip.orEmpty(), pet.colorMarkings.orEmpty(), pet.bloodType.orEmpty(),
            "گرده گل", 31.5, null
        ).data()
        assertEquals("گرده گل", updated.allergies)
        assertEquals(31.5, app.petRepository.getPetDetails(1).data().weight!!, 0.0)
        // The currency reads toman until setCurrency stores another value.
        assertEquals("toman", app.invoiceRepository.getCurrency())
        app.invoiceRepository.setCurrency("rial")
        assertEquals("rial", app.invoiceRepository.getCurrency())
    }

    @Test
    fun refusedRequestsGiveTheRepositorysMessageOrTheServersDetail() = runBlocking {
        // A blank mobile is refused with HTTP 422, and the repository's message carries that
        // status code rather than text from the server.
        assertEquals("خطا در درخواست کد: 422", app.authRepository.requestOtp("").message())
        assertEquals("کد وارد شده صحیح نیست یا منقضی شده است.", app.authRepository.verifyOtp("09121234567", "1").message())
        app.authRepository.demoLogin()
        assertEquals("پت مورد نظر یافت نشد.", app.petRepository.getPetDetails(3).message())
        val booked = app.appointmentRepository.bookAppointment(1, "1405-12-01", "10:00", "دکتر سارا احمدی", "واکسیناسیون", null)
        assertTrue(booked is NetworkResult.Success)
        // This booking uses the same date, time and doctor as the first one but another pet, and
        // the server's own refusal text is passed through.
        val again = app.appointmentRepository.bookAppointment(2, "1405-12-01", "10:00", "دکتر سارا احمدی", "ویزیت عمومی", "x")
        assertEquals("این نوبت قبلاً رزرو شده است", again.message())
        // appointment 1 of the seed is completed, not pending
        assertEquals("لغو نوبت انجام نشد.", app.appointmentRepository.cancelAppointment(1).message())
    }

    @Test
    fun unreachableServerGivesAnErrorInsteadOfACrash() = runBlocking {
        // Port 1 on loopback is expected to refuse the connection, so the call fails below HTTP
        // and the repositories must turn the exception into an Error.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(PetOwnerApiService::class.java)
        assertTrue(PetRepositoryImpl(api, app.sessionManager).getMyPets() is NetworkResult.Error)
        assertTrue(AppointmentRepositoryImpl(api).bookAppointment(1, "1405-12-01", "10:00", null, "ویزیت", null) is NetworkResult.Error)
    }
}
