/*
 * Converts AdEcpmModel to and from any kotlinx.serialization format as a fixed structure of seven
 * elements: six nullable strings and the Int reqBiddingType at index 3. The descriptor, the index
 * arguments in deserialize and serialize, and the order of childSerializers all use the same
 * numbering, so an element moved in one place must move in all of them. deserialize collects each
 * element into a local and records it in a bitmask, which goes to the model's seen1 constructor.
 * serialize writes every element on each call, nulls included.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object AdEcpmModelSerializer : GeneratedSerializer<AdEcpmModel> {
    /**
     * The element count 7 matches the seven addElement calls, and each index follows call order,
     * so sdkName is 0 and adRequestId is 6. Every element is added with optional set to false, so
     * the descriptor reports all of them as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.thsseek.shared.data.model.AdEcpmModel", this, 7).apply {
            addElement("sdkName", false)
            addElement("slotId", false)
            addElement("ecpm", false)
            addElement("reqBiddingType", false)
            addElement("requestId", false)
            addElement("ritType", false)
            addElement("adRequestId", false)
        }

    /**
     * Reads the structure in one of two ways chosen by the decoder, then builds the model from
     * whatever was read. A local that never gets a value stays null, or 0 for reqBiddingType, and
     * its bit in the mask stays clear.
     */
    override fun deserialize(decoder: Decoder): AdEcpmModel {
        with(decoder.beginStructure(descriptor)) {
            // Bitmask of the elements that were read
            var flags = 0
            var sdkName: String? = null
            var slotId: String? = null
            var ecpm: String? = null
            var reqBiddingType = 0
            var requestId: String? = null
            var ritType: String? = null
            var adRequestId: String? = null
            // A decoder that answers true here promises every element in index order. All seven
            // are then read without looking up indices, and the mask is set whole: 127 is 0x7F,
            // the bits 0x01 through 0x40 for indices 0 to 6.
            if (decodeSequentially()) {
                flags = 127
                sdkName = decodeNullableSerializableElement(descriptor, 0, StringSerializer, null) as String?
                slotId = decodeNullableSerializableElement(descriptor, 1, StringSerializer, null) as String?
                ecpm = decodeNullableSerializableElement(descriptor, 2, StringSerializer, null) as String?
                reqBiddingType = decodeIntElement(descriptor, 3)
                requestId = decodeNullableSerializableElement(descriptor, 4, StringSerializer, null) as String?
                ritType = decodeNullableSerializableElement(descriptor, 5, StringSerializer, null) as String?
                adRequestId = decodeNullableSerializableElement(descriptor, 6, StringSerializer, null) as String?
            } else {
                // Otherwise the decoder names the next element by index until DECODE_DONE, so
                // elements may arrive in any order or not at all. Any index outside 0 to 6 ends
                // decoding with UnknownFieldException.
                while (true) {
                    when (val idx = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            // The value already held is passed as previousValue, so if the same
                            // key appears twice the serializer sees the earlier result. Each case
                            // then sets the bit for its index, here 0x01.
                            sdkName = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = StringSerializer,
                                previousValue = sdkName
                            ) as String?
                            flags = flags or 0x01
                        }

                        1 -> {
                            slotId = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = StringSerializer,
                                previousValue = slotId
                            ) as String?
                            flags = flags or 0x02
                        }

                        2 -> {
                            ecpm = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 2,
                                deserializer = StringSerializer,
                                previousValue = ecpm
                            ) as String?
                            flags = flags or 0x04
                        }

                        3 -> {
                            // reqBiddingType is a non-null Int read as a primitive, so no
                            // previousValue is involved. If it is absent it stays 0 with bit 0x08
                            // unset, for example a mask of 0x77 when all the other elements were
                            // read.
                            reqBiddingType = decodeIntElement(descriptor, 3)
                            flags = flags or 0x08
                        }

                        4 -> {
                            requestId = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 4,
                                deserializer = StringSerializer,
                                previousValue = requestId
                            ) as String?
                            flags = flags or 0x10
                        }

                        5 -> {
                            ritType = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 5,
                                deserializer = StringSerializer,
                                previousValue = ritType
                            ) as String?
                            flags = flags or 0x20
                        }

                        6 -> {
                            adRequestId = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 6,
                                deserializer = StringSerializer,
                                previousValue = adRequestId
                            ) as String?
                            flags = flags or 0x40
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // endStructure comes only after the last element is read, so the format can finish the
            // structure before the model is built.
            endStructure(descriptor)
            // flags goes in as seen1; with only sdkName and ecpm present it would be 0x01 | 0x04 =
            // 5.
            return AdEcpmModel(
                sdkName = sdkName,
                slotId = slotId,
                ecpm = ecpm,
                reqBiddingType = reqBiddingType,
                requestId = requestId,
                ritType = ritType,
                adRequestId = adRequestId,
                seen1 = flags
            )
        }
    }

    /**
     * Writes all seven elements in index order with no default check, so a null string is still
     * handed to the encoder as a null element rather than skipped.
     */
    override fun serialize(encoder: Encoder, value: AdEcpmModel) {
        with(encoder.beginStructure(descriptor)) {
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = StringSerializer,
                value = value.sdkName
            )
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = StringSerializer,
                value = value.slotId
            )
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = StringSerializer,
                value = value.ecpm
            )
            // Index 3 is written as a plain Int, matching the IntSerializer entry in
            // childSerializers and decodeIntElement in deserialize.
            encodeIntElement(descriptor, 3, value.reqBiddingType)
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 4,
                serializer = StringSerializer,
                value = value.requestId
            )
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 5,
                serializer = StringSerializer,
                value = value.ritType
            )
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 6,
                serializer = StringSerializer,
                value = value.adRequestId
            )
            // Closes the structure opened above; every encode call must come before it.
            endStructure(descriptor)
        }
    }

    /**
     * One serializer per descriptor index, wrapped as nullable wherever the property is nullable;
     * this list must stay in step with deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }
}
