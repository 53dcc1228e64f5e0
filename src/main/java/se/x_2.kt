package se

import a0.CoroutineResults
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object x_2 : KSerializer<JsonObject> {
  override val descriptor: SerialDescriptor = a_2

  override fun deserialize(decoder: Decoder): JsonObject {
    // Runs before the map serializer reads anything from the decoder.
    CoroutineResults.verify(decoder)
    // Reads the content as a String-keyed map of elements and wraps it; keys and values are not
    // checked further here.
    return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
  }

  override fun serialize(encoder: Encoder, value: JsonObject) {
    CoroutineResults.verify(encoder)
    // A JsonObject is itself a Map, so it is written as a map without copying its entries first.
    MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
  }

  // Forwards to the map descriptor but reports the JSON object serial name
  @OptIn(ExperimentalSerializationApi::class)
  internal object a_2 : SerialDescriptor {
    private val a = MapSerializer(String.serializer(), JsonElementSerializer).descriptor

    @ExperimentalSerializationApi
    override val serialName: String = "kotlinx.serialization.json.JsonObject"

    override val kind: SerialKind get() = a.kind
    override val elementsCount: Int get() = a.elementsCount
    override val isNullable: Boolean get() = a.isNullable
    override val isInline: Boolean get() = a.isInline
    override val annotations: List<Annotation> get() = a.annotations
    /**
     * Element names are the index as text, e.g. index 3 gives "3", instead of being forwarded.
     */
    override fun getElementName(index: Int): String = index.toString()
    override fun getElementIndex(name: String): Int = a.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = a.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = a.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = a.isElementOptional(index)
  }
}
