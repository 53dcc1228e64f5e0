// The name the app's JSON code uses for its Gson instance; hands on to Gson: f = toJson,
// b = fromJson with the class first.
package ea

import com.google.gson.Gson

class h_2 {
    private val gson = Gson()

    fun f(obj: Any?): String = gson.toJson(obj)

    fun <T> b(clazz: Class<T>, json: String?): T = gson.fromJson(json, clazz)

    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
