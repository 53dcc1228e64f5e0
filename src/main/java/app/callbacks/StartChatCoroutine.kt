/*
 * Records the session's timestamps, saves the last question and keeps the result as sessionStart,
 * then asks SolveHelper to solve for the session, in that order.
 */
package app.callbacks

import app.ads.HistoryRepository
import app.api.SolveHelper
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

suspend fun startChatCoroutine(activity: MainActivity) {

    HistoryRepository.upsertTimestamps(
        activity.sessionId,
        activity.type

    )
    activity.sessionStart = HistoryRepository.saveQuestion(
        activity.type,
        activity.sessionId,
        true,

        activity.lastQuestion

    )
    SolveHelper.solveQuestion(activity.type, activity.sessionId)
}
