/*
 * Suspends while SolveHelper fetches the config stored under "ad".
 */
package app.config

import app.api.SolveHelper

suspend fun AdConfigCoroutine() {
  SolveHelper.fetchConfig("ad")
}
