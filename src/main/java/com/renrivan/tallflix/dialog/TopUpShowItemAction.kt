/*
 * Singleton callback that accepts an ActivityProductRes and does nothing with it.
 */
package com.renrivan.tallflix.dialog

import com.renrivan.tallflix.base.model.bean.ActivityProductRes

internal object TopUpShowItemAction : (ActivityProductRes) -> Unit { override fun invoke(res: ActivityProductRes) {} }
