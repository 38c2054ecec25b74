/*
 * Reads and writes AdPriorityRequestModel as a structure of three elements: optional adType and
 * platforms, and a required Int adDisplayScene. deserialize gathers the values and a bitmask of
 * what it saw, and hands both to the model's seen1 constructor. That constructor nulls absent
 * optional values and throws if adDisplayScene was not read. serialize leaves out a null optional
 * element unless the format wants defaults, and always writes adDisplayScene. Every method takes
 * the platforms list serializer from the model's companion array at index 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
object AdPriorityRequestModelSerializer : GeneratedSerializer<AdPriorityRequestModel> {
    /**
     * The true flag on adType and platforms matches their null defaults in the model;
     * adDisplayScene has no default and is marked required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.thsseek.shared.data.model.AdPriorityRequestModel", this, 3).apply {
            addElement("adType", true)
            addElement("platforms", true)
            addElement("adDisplayScene", false)
        }

    override fun deserialize(decoder: Decoder): AdPriorityRequestModel {
        with(decoder.beginStructure(descriptor)) {
            // Bitmask of the elements that were read
            var flags = 0
            // Index 1 of this array holds the ArrayListSerializer of strings. Indices 0 and 2 are
            // null, so only index 1 is ever read from it.
            val childSerializers = AdPriorityRequestModel.childSerializers
            var adType: String? = null
            var platforms: List<String>? = null
            var adDisplayScene = 0
            if (decodeSequentially()) {
                // In sequential mode all three bits are set at once: 7 is 0x01 | 0x02 | 0x04.
                flags = 7
                adType = decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
                platforms = decodeNullableSerializableElement(
                    descriptor, 1, childSerializers[1] as KSerializer<List<String>>, null
                )
                adDisplayScene = decodeIntElement(descriptor, 2)
            } else {
                while (true) {
                    // Any index other than 0, 1 or 2 throws UnknownFieldException. If the loop
                    // ends without index 2, bit 0x04 stays clear and the seen1 constructor throws.
                    when (val idx = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            adType = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = StringSerializer,
                                previousValue = adType
                            )
                            flags = flags or 0x01
                        }

                        1 -> {
                            platforms = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = childSerializers[1] as KSerializer<List<String>>,
                                previousValue = platforms
                            )
                            flags = flags or 0x02
                        }

                        2 -> {
                            adDisplayScene = decodeIntElement(descriptor, 2)
                            flags = flags or 0x04
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            endStructure(descriptor)
            return AdPriorityRequestModel(
                adType = adType,
                platforms = platforms,
                adDisplayScene = adDisplayScene,
                seen1 = flags
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AdPriorityRequestModel) {
        with(encoder.beginStructure(descriptor)) {
            // A null adType is skipped unless the format asks for defaults. Decoding then leaves
            // bit 0x01 clear and the constructor restores null, so the value survives the round
            // trip.
            if (shouldEncodeElementDefault(descriptor, 0) || value.adType != null) {
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = StringSerializer,
                    value = value.adType
                )
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.platforms != null) {
                encodeNullableSerializableElement(descriptor, 1, AdPriorityRequestModel.childSerializers[1] as KSerializer<List<String>>, value.platforms)
            }
            // adDisplayScene has no default and is always written.
            encodeIntElement(descriptor, 2, value.adDisplayScene)
            endStructure(descriptor)
        }
    }

    /**
     * Unlike the companion array, this one has no nulls: index 1 is the same list serializer
     * wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            (AdPriorityRequestModel.childSerializers[1] as KSerializer<List<String>>).nullable,
            IntSerializer
        )
    }
}
