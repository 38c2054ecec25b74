/*
 * Reads and writes AppVerifierModel as seven optional elements: four Booleans, two non-null
 * strings (packageName and message) and a nullable messageTitle. deserialize collects the values
 * and a bitmask of the indices it saw, then passes both to the model's seen1 constructor. Unless
 * the format asks for defaults, serialize leaves out any element whose value matches its skip
 * case: isSuccess when true, the two strings when empty, messageTitle when null and the other
 * Booleans when false. childSerializers uses the same typing, with a nullable wrapper only at
 * index 2.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object AppVerifierModelSerializer : GeneratedSerializer<AppVerifierModel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.thsseek.shared.data.model.AppVerifierModel", this, 7).apply {
            addElement("isSuccess", true)
            addElement("packageName", true)
            addElement("messageTitle", true)
            addElement("message", true)
            addElement("isShowMessage", true)
            addElement("toMarket", true)
            addElement("isFinish", true)
        }

    override fun deserialize(decoder: Decoder): AppVerifierModel {
        with(decoder.beginStructure(descriptor)) {
            // Bitmask of the elements that were read
            var flags = 0
            // These starting values are only placeholders for elements that never arrive; their
            // bit in flags stays clear to mark them as not read.
            var isSuccess = false
            var packageName: String? = null
            var messageTitle: String? = null
            var message: String? = null
            var isShowMessage = false
            var toMarket = false
            var isFinish = false
            if (decodeSequentially()) {
                // 127 is 0x7F, one bit for each of the seven indices, because a sequential decoder
                // supplies every element.
                flags = 127
                isSuccess = decodeBooleanElement(descriptor, 0)
                // packageName and message are read with decodeStringElement, so they are non-null
                // once read, while messageTitle at index 2 goes through a nullable decode.
                packageName = decodeStringElement(descriptor, 1)
                messageTitle = decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                message = decodeStringElement(descriptor, 3)
                isShowMessage = decodeBooleanElement(descriptor, 4)
                toMarket = decodeBooleanElement(descriptor, 5)
                isFinish = decodeBooleanElement(descriptor, 6)
            } else {
                while (true) {
                    // Otherwise indices arrive in any order until DECODE_DONE, and an index
                    // outside 0 to 6 throws UnknownFieldException. Input with only isSuccess and
                    // message gives flags 0x01 | 0x08 = 9.
                    when (val idx = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            isSuccess = decodeBooleanElement(descriptor, 0)
                            flags = flags or 0x01
                        }

                        1 -> {
                            packageName = decodeStringElement(descriptor, 1)
                            flags = flags or 0x02
                        }

                        2 -> {
                            messageTitle = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 2,
                                deserializer = StringSerializer,
                                previousValue = messageTitle
                            )
                            flags = flags or 0x04
                        }

                        3 -> {
                            message = decodeStringElement(descriptor, 3)
                            flags = flags or 0x08
                        }

                        4 -> {
                            isShowMessage = decodeBooleanElement(descriptor, 4)
                            flags = flags or 0x10
                        }

                        5 -> {
                            toMarket = decodeBooleanElement(descriptor, 5)
                            flags = flags or 0x20
                        }

                        6 -> {
                            isFinish = decodeBooleanElement(descriptor, 6)
                            flags = flags or 0x40
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            endStructure(descriptor)
            return AppVerifierModel(
                isSuccess = isSuccess,
                packageName = packageName,
                messageTitle = messageTitle,
                message = message,
                isShowMessage = isShowMessage,
                toMarket = toMarket,
                isFinish = isFinish,
                seen1 = flags
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AppVerifierModel) {
        with(encoder.beginStructure(descriptor)) {
            // Elements equal to their defaults are skipped unless the format asks for them
            if (shouldEncodeElementDefault(descriptor, 0) || !value.isSuccess) {
                encodeBooleanElement(descriptor, 0, value.isSuccess)
            }
            // A packageName equal to the empty string is left out, and decoding then keeps bit
            // 0x02 clear.
            if (shouldEncodeElementDefault(descriptor, 1) || value.packageName != "") {
                encodeStringElement(descriptor, 1, value.packageName)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.messageTitle != null) {
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 2,
                    serializer = StringSerializer,
                    value = value.messageTitle
                )
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.message != "") {
                encodeStringElement(descriptor, 3, value.message)
            }
            // The Booleans at indices 4 to 6 appear in the output only when true, so an object
            // with all three false carries none of them.
            if (shouldEncodeElementDefault(descriptor, 4) || value.isShowMessage) {
                encodeBooleanElement(descriptor, 4, value.isShowMessage)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.toMarket) {
                encodeBooleanElement(descriptor, 5, value.toMarket)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.isFinish) {
                encodeBooleanElement(descriptor, 6, value.isFinish)
            }
            // endStructure follows every conditional write, whether or not any element was
            // written.
            endStructure(descriptor)
        }
    }

    /**
     * Types in index order: plain StringSerializer at indices 1 and 3 matches the non-null string
     * reads, and the nullable wrapper at 2 matches messageTitle.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer
        )
    }
}
