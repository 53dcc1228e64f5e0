package se

import kotlinx.serialization.Serializable
import te.printQuoted

@Serializable(with = x_2::class)
public class JsonObject(
  public val content: Map<String, JsonElement>,
) : JsonElement(), Map<String, JsonElement> by content {

  /**
   * Compares the backing map with other directly, so a plain Map with the same entries also counts
   * as equal.
   */
  override fun equals(other: Any?): Boolean = content == other

  override fun hashCode(): Int = content.hashCode()

  override fun toString(): String = content.entries.joinToString(
    separator = ",",
    prefix = "{",
    postfix = "}",
    transform = { (key, value) ->
      buildString {
        // The key is quoted and the value uses its own toString, e.g. {"a":1,"b":true}.
        printQuoted(key)
        append(':')
        append(value)
      }
    }
  )
}
