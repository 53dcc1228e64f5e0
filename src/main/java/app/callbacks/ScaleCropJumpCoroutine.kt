/*
 * After a 500 ms pause, opens the next page and then finishes the ScaleCropActivity.
 */
package app.callbacks

import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import kotlinx.coroutines.delay

suspend fun ScaleCropActivity.jump() {
    delay(500)
    openNextPage()
    finish()
}
