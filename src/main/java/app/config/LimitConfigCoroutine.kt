/*
 * Suspends while SolveHelper fetches the config stored under "limit".
 */
package app.config

import app.api.SolveHelper

suspend fun LimitConfigCoroutine() {
  SolveHelper.fetchConfig("limit")
}
