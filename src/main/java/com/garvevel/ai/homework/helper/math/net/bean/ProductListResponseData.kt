/*
 * Holds a product list: primary and discount items, untyped coupons, and a profile string.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ProductListResponseData(
    val coupons: List<Any>,
    val primaries: List<ProductItem>,
    val profile: String,
    val discounts: List<ProductItem>
)
