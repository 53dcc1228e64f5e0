/*
 * Lets the no-network dialog's retry run the whole chat flow again by calling
 * waitAndShowChatDialog on the main dispatcher in GlobalScope.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import app.dialog.NoNetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatRetryCallback(private val activity: ScaleCropActivity) : NoNetDialog.Callback {
    override fun onRetry() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.waitAndShowChatDialog()
        }
    }
}
