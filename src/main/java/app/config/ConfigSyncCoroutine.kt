/*
 * Suspends while SolveHelper fetches the product list, then returns nothing.
 */
package app.config

import app.api.SolveHelper

suspend fun ConfigSyncCoroutine() {
  SolveHelper.fetchProductList()
}
