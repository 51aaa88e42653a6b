/*
 * Holds a user profile as an immutable value; ownerCode, nationalId and address may be null.
 */
package com.minotix.petyar.domain.model

data class UserProfile(
    val id: Int,
    val fullName: String,
    val mobile: String,
    val ownerCode: String?,
    val nationalId: String?,
    val address: String?,
    val clinicId: Int
)
