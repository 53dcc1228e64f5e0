/*
 * Builds a new ChainTask on every get call from two stored slots. The first slot must be a
 * Provider yielding a Context, and the second a Provider yielding a MainTask. Either constructor
 * fills the same slots. A slot that is not a Provider, or a result of the wrong type, fails with
 * ClassCastException only when get runs.
 */
package app.provider

import android.content.Context

import app.di.Provider
import app.factory.Call
import app.permission.request.PermissionRequest
import app.permission.request.PermissionTask

class ChainTaskProvider : Call<ChainTask> {
    val contextProvider: Any
    val taskProvider:    Any

    constructor(contextProvider: Any, taskProvider: Any) {
        this.contextProvider = contextProvider
        this.taskProvider    = taskProvider
    }

    // Shares the same two slots to hold a permission request and its task.
    constructor(pb: PermissionRequest, chainTask: PermissionTask) {
        contextProvider = pb
        taskProvider    = chainTask
    }

    override fun get(): ChainTask {
        val context     = (contextProvider as Provider<*>).get() as Context
        val mainTask    = (taskProvider as Provider<*>).get()
        return ChainTask(context, mainTask as MainTask)
    }
}
