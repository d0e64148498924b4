/*
 * Declares PrivacyActivityViewModel, which adds no members to BaseViewModel.
 */
package com.privolor.game.mvvm

import com.core.lib_base.base.viewmodel.BaseViewModel

class PrivacyActivityViewModel:BaseViewModel() {
}
