/*
 * Sends a nickname change through the repository and reports the response's msg to the caller as
 * LiveData.
 */
package com.privolor.game.mvvm

import androidx.lifecycle.LiveData
import com.privolor.game.mvvm.repository.CompileNameRepository
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent

class CompileNameViewModel : BaseViewModel() {
    private var repository = CompileNameRepository()
    private var resultEvent = SingleLiveEvent<String>()

    /**
     * The value is set inside the launchUI block. Every call returns the same resultEvent object,
     * so observers get the msg when that assignment runs.
     */
    fun updateNickInformation(id: String, cnName: String): LiveData<String> {
        launchUI {
            val response = repository.changeNickName(id, cnName)
            resultEvent.value = response.msg
        }
        return resultEvent
    }
}
