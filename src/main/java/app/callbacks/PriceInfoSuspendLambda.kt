/*
 * A suspending wrapper that asks SolveHelper to fetch the product list.
 */
package app.callbacks

import app.api.SolveHelper

suspend fun priceInfoSuspendLambda() {
    SolveHelper.fetchProductList()
}
