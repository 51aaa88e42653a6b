/*
 * Holds one emergency guide entry; every field is required, and all but id are text.
 */
package com.minotix.petyar.domain.model

data class EmergencyGuide(val id: Int, val title: String, val urgency: String, val color: String, val symptoms: String, val actions: String)
