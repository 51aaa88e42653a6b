/*
 * Sealed result type whose covariant T lets Error and Loading, typed as Nothing, stand in for any
 * NetworkResult<T>, so a when over it can be exhaustive.
 */
package com.minotix.petyar.domain.model

sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val message: String, val code: Int? = null) : NetworkResult<Nothing>()
    object Loading : NetworkResult<Nothing>()
}
