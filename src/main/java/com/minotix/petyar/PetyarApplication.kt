/*
 * Builds the app-wide objects once, when the process starts. onCreate first publishes this
 * instance through the companion. It then configures ApiClient from the petyar.api.baseUrl system
 * property; a missing or blank value keeps ApiClient's default URL. Next it creates a session
 * manager and hands one API service to five repositories. Every property is lateinit, so reading
 * any of them before onCreate has run throws UninitializedPropertyAccessException.
 */
package com.minotix.petyar

import android.app.Application
import com.minotix.petyar.data.api.ApiClient
import com.minotix.petyar.data.local.SessionManager
import com.minotix.petyar.data.repository.AppointmentRepositoryImpl
import com.minotix.petyar.data.repository.AuthRepositoryImpl
import com.minotix.petyar.data.repository.ClinicRepositoryImpl
import com.minotix.petyar.data.repository.InvoiceRepositoryImpl
import com.minotix.petyar.data.repository.PetRepositoryImpl
import com.minotix.petyar.domain.repository.AppointmentRepository
import com.minotix.petyar.domain.repository.AuthRepository
import com.minotix.petyar.domain.repository.ClinicRepository
import com.minotix.petyar.domain.repository.InvoiceRepository
import com.minotix.petyar.domain.repository.PetRepository

/**
 * PetyarApplication - Singleton application class providing global dependencies.
 * All repositories and services are initialized here for app-wide access.
 */
class PetyarApplication : Application() {

    companion object {
        /**
         * Other code reaches the repositories and the session manager through this reference, so
         * it only works once the framework has called onCreate.
         */
        lateinit var instance: PetyarApplication
            private set
    }

    // ── Core Dependencies ─────────────────────────────────────────────────────
    lateinit var sessionManager: SessionManager
        private set

    // ── Repositories ──────────────────────────────────────────────────────────
    lateinit var authRepository: AuthRepository
        private set

    lateinit var petRepository: PetRepository
        private set

    lateinit var appointmentRepository: AppointmentRepository
        private set

    lateinit var invoiceRepository: InvoiceRepository
        private set

    lateinit var clinicRepository: ClinicRepository
        private set

    // ── Lifecycle ─────────────────────────────────────────────────────────────
    override fun onCreate() {
        super.onCreate()
        // It is set straight after super.onCreate, so anything created later in this method can
        // already read PetyarApplication.instance.
        instance = this

        // Initialize API client
        ApiClient.init(this, System.getProperty("petyar.api.baseUrl"))

        // Initialize session manager
        sessionManager = SessionManager(this)

        // Initialize repositories with API service and session manager
        val api = ApiClient.service
        // api comes from ApiClient.service, a lazy property that throws IllegalStateException
        // unless ApiClient.init has built Retrofit, so these assignments depend on the init call
        // above.
        authRepository = AuthRepositoryImpl(api, sessionManager)
        petRepository = PetRepositoryImpl(api, sessionManager)
        // The appointment and clinic repositories get only the API service; the token and clinic
        // id still reach their requests through the headers AuthInterceptor adds.
        appointmentRepository = AppointmentRepositoryImpl(api)
        invoiceRepository = InvoiceRepositoryImpl(api, sessionManager)
        clinicRepository = ClinicRepositoryImpl(api)
    }
}
