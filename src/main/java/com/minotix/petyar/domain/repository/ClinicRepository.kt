package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide
import com.minotix.petyar.domain.model.NetworkResult

interface ClinicRepository {
    /**
     * clinicId defaults to 1, the same default the other repositories use.
     */
    suspend fun getClinicInfo(clinicId: Int? = 1): NetworkResult<ClinicInfo>
    suspend fun getEmergencyGuide(): NetworkResult<List<EmergencyGuide>>
}
