/*
 * Drives the login flow through four state flows read by the screen: step, busy flag, message and
 * logged-in flag. Each public action does nothing while a call is running. Network work goes
 * through runCall, which marks the view model busy and clears the message first, then unmarks it
 * when the call ends.
 */
package com.minotix.petyar.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Only a successful code request moves from EnterMobile to EnterCode; nothing here moves back.
 */
enum class AuthStep { EnterMobile, EnterCode }

class AuthViewModel(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _step = MutableStateFlow(AuthStep.EnterMobile)
    val step: StateFlow<AuthStep> = _step.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Info (the code that was sent) or error text, shown under the fields
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _loggedIn = MutableStateFlow(false)
    val loggedIn: StateFlow<Boolean> = _loggedIn.asStateFlow()

    /** Also used to resend: a success keeps the code step and replaces the message. */
    fun requestOtp(mobile: String) {
        if (_isLoading.value) return
        // The blank check runs before runCall, so rejected input replaces the message but never
        // sets loading.
        if (mobile.isBlank()) {
            _message.value = "لطفاً شماره موبایل را وارد کنید."
            return
        }
        runCall {
            when (val result = authRepository.requestOtp(mobile.trim())) {
                is NetworkResult.Success -> {
                    _message.value = result.data
                    _step.value = AuthStep.EnterCode
                }
                is NetworkResult.Error -> _message.value = result.message
                NetworkResult.Loading -> Unit
            }
        }
    }

    fun verifyOtp(mobile: String, code: String) {
        if (_isLoading.value) return
        if (code.isBlank()) {
            _message.value = "لطفاً کد تایید را وارد کنید."
            return
        }
        // Only the code is checked for blank here; mobile is the value the screen kept from the
        // first step, and it is trimmed like the code.
        runCall { finishLogin(authRepository.verifyOtp(mobile.trim(), code.trim())) }
    }

    fun demoLogin() {
        if (_isLoading.value) return
        runCall { finishLogin(authRepository.demoLogin()) }
    }

    /**
     * Takes NetworkResult<*> so the verify and demo results can share it whatever their data type;
     * the data is ignored, and success only sets loggedIn.
     */
    private fun finishLogin(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> _loggedIn.value = true
            is NetworkResult.Error -> _message.value = result.message
            NetworkResult.Loading -> Unit
        }
    }

    // isLoading is set before launching, so a second tap in the same frame is already refused.
    private fun runCall(block: suspend () -> Unit) {
        _isLoading.value = true
        _message.value = null
        viewModelScope.launch {
            try {
                block()
            } finally {
                // Runs in finally, so loading is cleared even when block throws or the scope is
                // cancelled.
                _isLoading.value = false
            }
        }
    }
}
