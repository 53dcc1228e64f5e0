/*
 * Picks between the unlock dialog and openPaywall using the "set_tool" preferences: without "v",
 * or during a trial with no quota left, it shows the dialog; in every other case it opens the
 * paywall.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import com.garvevel.ai.homework.helper.math.App
import app.ads.QuotaChecker

fun ScaleCropActivity.trialCheck() {
    val vPref = App.ContextHolder.getContext().getSharedPreferences("set_tool", 0)
    val isVPref = vPref.getBoolean("v", false)
    if (!isVPref) {
        showLoginDialog()
    } else {
        val inTrialPref = App.ContextHolder.getContext().getSharedPreferences("set_tool", 0)
        val inTrial = inTrialPref.getBoolean("inTrial", false)
        if (inTrial && !QuotaChecker.hasTrialQuota()) {
            showLoginDialog()
        } else {
            openPaywall()
        }
    }
}
