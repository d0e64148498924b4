/*
 * Adds nothing to BaseViewModel; it only gives the web screen its own view-model type.
 */
package com.privolor.game.mvvm

import com.core.lib_base.base.viewmodel.BaseViewModel

class HomeWebActivityViewModel : BaseViewModel()
