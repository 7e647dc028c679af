// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): the members this app calls. The
// stand-ins that hand out tasks (sign-in, Firebase Auth) finish their work first, so a task is complete when
// the caller gets it; a listener still runs later, on the main looper, as the real one does.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

class Task<TResult> internal constructor(private val value: TResult?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    // Nothing here cancels a task.
    val isCanceled: Boolean get() = false

    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() {
            exception?.let { throw RuntimeExecutionException(it) }
            return value as TResult
        }

    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        exception?.let { if (exceptionType.isInstance(it)) throw exceptionType.cast(it)!! }
        return result
    }

    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
        addOnCompleteListener(listener)

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = Task(result, null)

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = Task(null, exception)
}
