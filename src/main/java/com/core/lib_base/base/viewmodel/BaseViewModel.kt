/*
 * Runs coroutine work in viewModelScope through launchUI and reports the outcome on two
 * single-event LiveData streams, one for success and one for the raw failure.
 */
package com.core.lib_base.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.core.lib_base.network.AppException
import com.core.lib_base.utils.SingleLiveEvent
import app.network.ApiExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * 错误回调信息
     */
    private val errorEvent by lazy { SingleLiveEvent<Throwable>() }
    val errorLiveData: LiveData<Throwable> get() = errorEvent

    /**
     * 请求成功回调
     */
    private val successEvent by lazy { SingleLiveEvent<Any>() }
    val successLiveData: LiveData<Any> get() = successEvent


    /**
     * On failure, the raw throwable goes to errorLiveData, and the result of
     * ApiExceptionHandler.toApiException, given showError, goes to errorCall. The returned Job can
     * cancel the work.
     */
    fun launchUI(
        showError: Boolean = true,
        errorCall: (AppException) -> Unit = {},
        block: suspend CoroutineScope.() -> Unit
    ) = viewModelScope.launch {
        runCatching { block() }
            .onSuccess { successEvent.value = Unit }
            .onFailure {
                errorEvent.value = it
                errorCall.invoke(ApiExceptionHandler.toApiException(it, showError))
            }
    }
}
