/*
 * Keeps the user's profile as private mutable LiveData, which starts with no value.
 */
package com.privolor.game.mvvm

import androidx.lifecycle.MutableLiveData
import com.privolor.game.bean.PersonalData
import com.core.lib_base.base.viewmodel.BaseViewModel

class AppViewModel : BaseViewModel() {
    private var personalData = MutableLiveData<PersonalData>()
}
