/*
 * Reads and writes AdPriorityResponseModel as two optional elements: a nullable adType string and
 * a nullable priority list of strings. deserialize records which of the two it saw in a bitmask,
 * which it passes as seen1 to the model's constructor. serialize omits either element when it is
 * null, unless the format asks for defaults. The list serializer is always taken from
 * AdPriorityResponseModel.childSerializers at index 1 and cast to a List<String> serializer.
 */
package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
object AdPriorityResponseModelSerializer : GeneratedSerializer<AdPriorityResponseModel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.thsseek.shared.data.model.AdPriorityResponseModel", this, 2).apply {
            addElement("adType", true)
            addElement("priority", true)
        }

    override fun deserialize(decoder: Decoder): AdPriorityResponseModel {
        with(decoder.beginStructure(descriptor)) {
            // Bitmask of the elements that were read
            var flags = 0
            val childSerializers = AdPriorityResponseModel.childSerializers
            var adType: String? = null
            var priority: List<String>? = null
            // A sequential decoder supplies both elements in order, so the mask is set to 3, bits
            // 0x01 and 0x02, before they are read.
            if (decodeSequentially()) {
                flags = 3
                adType = decodeNullableSerializableElement(descriptor, 0, StringSerializer, null) as String?
                priority = decodeNullableSerializableElement(
                    descriptor, 1, childSerializers[1] as KSerializer<List<String>>, null
                ) as List<String>?
            } else {
                while (true) {
                    // Elements come by index until DECODE_DONE. An empty structure exits at once
                    // with flags 0 and both locals null, and any index above 1 throws
                    // UnknownFieldException.
                    when (val idx = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            adType = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = StringSerializer,
                                previousValue = adType
                            ) as String?
                            flags = flags or 0x01
                        }

                        1 -> {
                            // The current list is passed as previousValue, so if the priority key
                            // repeats, the serializer has the earlier list available.
                            priority = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = childSerializers[1] as KSerializer<List<String>>,
                                previousValue = priority
                            ) as List<String>?
                            flags = flags or 0x02
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            endStructure(descriptor)
            // If only priority was present, seen1 is 2.
            return AdPriorityResponseModel(
                adType = adType,
                priority = priority,
                seen1 = flags
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AdPriorityResponseModel) {
        with(encoder.beginStructure(descriptor)) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.adType != null) {
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = StringSerializer,
                    value = value.adType
                )
            }
            // A null priority is left out unless defaults are requested; a non-null list, even an
            // empty one, is always written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.priority != null) {
                encodeNullableSerializableElement(descriptor, 1, AdPriorityResponseModel.childSerializers[1] as KSerializer<List<String>>, value.priority)
            }
            endStructure(descriptor)
        }
    }

    /**
     * Same order as the descriptor, with the list serializer wrapped as nullable to match the
     * nullable priority property.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            (AdPriorityResponseModel.childSerializers[1] as KSerializer<List<String>>).nullable
        )
    }
}
