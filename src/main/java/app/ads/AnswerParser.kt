package app.ads

import org.json.JSONObject

/**
 * Splits an answer message into its final answer and its explanation. A message that is a JSON
 * object gives its "answer" and "prose" fields; any other text is all explanation.
 */
object AnswerParser {

    class Answer(val answer: String?, val prose: String?)

    fun parse(msg: String?): Answer {
        if (msg.isNullOrEmpty()) return Answer(null, "")
        return try {
            val json = JSONObject(msg)
            Answer(
                json.optString("answer").takeIf { it.isNotEmpty() },
                json.optString("prose")
            )
        } catch (e: Throwable) {
            Answer(null, msg)
        }
    }
}
