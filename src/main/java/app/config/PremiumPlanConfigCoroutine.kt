/*
 * Suspends while SolveHelper fetches the config stored under "premium_plan".
 */
package app.config

import app.api.SolveHelper

suspend fun PremiumPlanConfigCoroutine() {
  SolveHelper.fetchConfig("premium_plan")
}
