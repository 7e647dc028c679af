/*
 * Declares a view model that adds nothing beyond BaseViewModel.
 */
package com.renrivan.tallflix.view.login.vm

import com.renrivan.tallflix.base.base.vm.BaseViewModel

class ThirdLoginViewModel : BaseViewModel()
