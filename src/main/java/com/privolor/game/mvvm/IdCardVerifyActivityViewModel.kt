/*
 * Submits an ID-card name and number for verification and publishes the response's data on an
 * event.
 */
package com.privolor.game.mvvm

import androidx.lifecycle.LiveData
import com.privolor.game.mvvm.repository.IdCardVerifyRepository
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent

class IdCardVerifyActivityViewModel : BaseViewModel() {
    private var repository = IdCardVerifyRepository()
    /**
     * Typed String? so a null data value can still be delivered to observers.
     */
    private var resultEvent = SingleLiveEvent<String?>()

    fun idCardVerify(cardName: String, cardNumber: String): LiveData<String?> {
        launchUI {
            val response = repository.idCardVerify(cardName, cardNumber)
            resultEvent.value = response.data
        }
        return resultEvent
    }
}
