/*
 * Suspends while SolveHelper fetches the config stored under "question_type".
 */
package app.config

import app.api.SolveHelper

suspend fun QuestionTypeConfigCoroutine() {
  SolveHelper.fetchConfig("question_type")
}
