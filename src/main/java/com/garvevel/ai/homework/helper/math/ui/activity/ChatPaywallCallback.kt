/*
 * Handles retry from the server-error dialog by running waitAndShowChatDialog again on the main
 * dispatcher, the same way the no-network retry does.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import app.dialog.ServerErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatPaywallCallback(private val activity: ScaleCropActivity) : ServerErrorDialog.Callback {
    override fun onRetry() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.waitAndShowChatDialog()
        }
    }
}
