/*
 * Suspends while SolveHelper fetches the config stored under "language".
 */
package app.config

import app.api.SolveHelper

suspend fun LanguageConfigCoroutine() {
  SolveHelper.fetchConfig("language")
}
