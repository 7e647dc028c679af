/*
 * Wraps a single integer taskType in a value object with structural equality.
 */
package com.renrivan.tallflix.base.model.req

data class TaskAwardReq(val taskType: Int)
