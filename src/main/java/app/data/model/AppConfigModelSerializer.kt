/*
 * Reads and writes AppConfigModel as two optional nested objects, handing each one to
 * AdConfig.serializer() or MemberInfo.serializer(). deserialize notes which elements it saw in a
 * bitmask and passes it to the seen1 constructor, which sets a property to null when its bit is
 * clear. serialize writes an element only when it is non-null or the format asks for defaults, so
 * a null one round-trips as an absent element.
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

@OptIn(InternalSerializationApi::class)
object AppConfigModelSerializer : GeneratedSerializer<AppConfigModel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.thsseek.shared.data.model.AppConfigModel", this, 2).apply {
            addElement("adConfig", true)
            addElement("memberInfo", true)
        }

    override fun deserialize(decoder: Decoder): AppConfigModel {
        with(decoder.beginStructure(descriptor)) {
            // Bitmask of the elements that were read
            var flags = 0
            var adConfig: AdConfig? = null
            var memberInfo: MemberInfo? = null
            // In sequential mode both nested objects are read in order and the mask is 3, so the
            // seen1 constructor keeps both values as decoded.
            if (decodeSequentially()) {
                flags = 3
                adConfig = decodeNullableSerializableElement(descriptor, 0, AdConfig.serializer(), null) as AdConfig?
                memberInfo = decodeNullableSerializableElement(descriptor, 1, MemberInfo.serializer(), null) as MemberInfo?
            } else {
                while (true) {
                    // An index other than 0 or 1 throws UnknownFieldException. Leaving the loop
                    // with only memberInfo read gives flags 2 and a null adConfig.
                    when (val idx = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            // Passing the current adConfig as previousValue gives the nested
                            // serializer the earlier decoded object if the key repeats.
                            adConfig = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = AdConfig.serializer(),
                                previousValue = adConfig
                            ) as AdConfig?
                            flags = flags or 0x01
                        }

                        1 -> {
                            memberInfo = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = MemberInfo.serializer(),
                                previousValue = memberInfo
                            ) as MemberInfo?
                            flags = flags or 0x02
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            endStructure(descriptor)
            return AppConfigModel(
                adConfig = adConfig,
                memberInfo = memberInfo,
                seen1 = flags
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AppConfigModel) {
        with(encoder.beginStructure(descriptor)) {
            // A skipped null element decodes back to null, since its bit stays clear and the seen1
            // constructor then supplies null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.adConfig != null) {
                encodeNullableSerializableElement(descriptor, 0, AdConfig.serializer(), value.adConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.memberInfo != null) {
                encodeNullableSerializableElement(descriptor, 1, MemberInfo.serializer(), value.memberInfo)
            }
            endStructure(descriptor)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Nested serializers in index order, each wrapped as nullable because both properties are
        // nullable.
        return arrayOf(AdConfig.serializer().nullable, MemberInfo.serializer().nullable)
    }
}
