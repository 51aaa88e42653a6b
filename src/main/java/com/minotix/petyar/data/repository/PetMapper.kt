/*
 * Maps a pet summary DTO to the domain Pet by position, so the argument order must match Pet's
 * constructor.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.data.model.PetSummaryDto
import com.minotix.petyar.domain.model.Pet

internal fun PetSummaryDto.toDomain() = Pet(id, fileNumber, name, species, breed, gender,
    birthdateJalali, ageApprox, microchip, colorMarkings, bloodType, allergies,
    weight, avatarUrl, isActive, nextVaccineDue, totalVisits)
