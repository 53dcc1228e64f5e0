package app.api

import com.google.gson.Gson

/**
 * The Gson instance of the request coroutines in this package.
 */
internal val gson = Gson()
