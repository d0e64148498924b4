/*
 * Declares SplashActivityViewModel on top of BaseViewModel.
 */
package com.privolor.game.mvvm

import com.privolor.game.bean.LoginData
import com.privolor.game.mvvm.repository.SplashRepository
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent

class SplashActivityViewModel:BaseViewModel() {
    /**
     * Holds a SingleLiveEvent for LoginData and its own SplashRepository instance.
     */
    private val loginData = SingleLiveEvent<LoginData>()
    private var repository = SplashRepository()


}
