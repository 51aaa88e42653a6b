/*
 * Declares suspend reads of a clinic's details and of the emergency guide list, with both results
 * wrapped in NetworkResult for the caller to unpack.
 */
package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide
import com.minotix.petyar.domain.model.NetworkResult

interface ClinicRepository {
    /**
     * clinicId defaults to null: the session's clinic.
     */
    suspend fun getClinicInfo(clinicId: Int? = null): NetworkResult<ClinicInfo>
    suspend fun getEmergencyGuide(): NetworkResult<List<EmergencyGuide>>
}
