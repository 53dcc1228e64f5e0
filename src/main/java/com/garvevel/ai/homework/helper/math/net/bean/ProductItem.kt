/*
 * Immutable product record with a non-null code; every other field, including the price, trial and
 * value numbers, is nullable and needs null handling.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ProductItem(
    val category: String?,
    val code: String,
    val desc: String?,
    val desc2: String?,
    val desc3: String?,
    val desc4: String?,
    val extra_event: String?,
    val name: String?,
    val period: String?,
    val price: Double?,
    val subtitle: String?,
    val subtype: String?,
    val title: String?,
    val trial_expire: Int?,
    val trial_price: Double?,
    val trial_value: Double?,
    val type: String?,
    val value: Double?

)
