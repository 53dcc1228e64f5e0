package se

import kotlinx.serialization.Serializable

@Serializable(with = z_2::class)
public abstract class y : JsonElement() {
  // Text content of this element; also used as its string form
  public abstract fun a(): String
  /**
   * The string form is exactly the text from a(); no quoting is added here.
   */
  override fun toString(): String = a()
}
