package com.renrivan.tallflix.base.base.vm

import androidx.lifecycle.ViewModel

/**
 * The screens' ViewModel: the receiver of processApi and request (base/http/HttpRequestExt.kt),
 * which run on its viewModelScope.
 */
open class BaseViewModel : ViewModel()
