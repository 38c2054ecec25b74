/*
 * Converts HeaderModel to and from any kotlinx.serialization format by hand, describing it as a
 * class of 18 optional elements with indices 0 to 17. deserialize reads the elements either in
 * fixed order or by whatever index the format reports, records which indices arrived in a bit
 * mask, and then fills a fresh HeaderModel, putting a default value in each field whose bit is
 * clear. serialize walks the same indices in order and skips any value that equals its default
 * unless the encoder asks for defaults. The element order in descriptor, childSerializers, both
 * decode paths, the bit values and serialize must all agree, because the index is the only link
 * between them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object HeaderModelSerializer : GeneratedSerializer<HeaderModel> {
    /**
     * Element indices follow declaration order here, so channelId is 0 and sha256 is 17.
     * isOptional = true lets a format accept input that lacks any key, and the string elements use
     * nullable descriptors so that null can be written and read. The serial name is fixed text and
     * is not taken from the Kotlin class, so moving or renaming the class leaves the descriptor's
     * name unchanged.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.thsseek.shared.data.model.HeaderModel") {
            element("channelId", Int.serializer().descriptor, isOptional = true)
            element("osVersionCode", Int.serializer().descriptor, isOptional = true)
            element("appVersionCode", Int.serializer().descriptor, isOptional = true)
            element("manufacturer", String.serializer().nullable.descriptor, isOptional = true)
            element("brand", String.serializer().nullable.descriptor, isOptional = true)
            element("appId", Int.serializer().descriptor, isOptional = true)
            element("timestamp", Long.serializer().descriptor, isOptional = true)
            element("uuid", String.serializer().nullable.descriptor, isOptional = true)
            element("session", String.serializer().nullable.descriptor, isOptional = true)
            element("adVersion", Int.serializer().descriptor, isOptional = true)
            element("model", String.serializer().nullable.descriptor, isOptional = true)
            element("signVersion", String.serializer().nullable.descriptor, isOptional = true)
            element("sign", String.serializer().nullable.descriptor, isOptional = true)
            element("isVPN", Boolean.serializer().descriptor, isOptional = true)
            element("networkType", String.serializer().nullable.descriptor, isOptional = true)
            element("oaid", String.serializer().nullable.descriptor, isOptional = true)
            element("packageName", String.serializer().nullable.descriptor, isOptional = true)
            element("sha256", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Entry i is the serializer for element i of descriptor, so this array keeps the same 18-entry
     * order and the same nullability. Moving an entry here without moving its element would pair
     * an index with the wrong type.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Long.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

    /**
     * Builds a HeaderModel from the decoder. Elements may arrive in any order or not at all. An
     * index outside 0..17 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): HeaderModel {
        // Read once into a local so that every element call below passes the same descriptor
        // instance.
        val desc = descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        // Left unassigned on purpose: each branch below assigns it before the assembly step reads
        // it, and Kotlin's definite-assignment check enforces that for every such field.
        var channelId: Int
        // True only for formats that promise every element in descriptor order with none missing.
        // In that case no index lookup happens.
        val decodeSequentially = compositeDecoder.decodeSequentially()
        // Each bit marks an element that was present in the input
        var bitMask0 = 0
        // Variables ending in 1 collect values in the index-driven loop and start at the field
        // defaults. The unsuffixed variables are what the assembly step reads.
        var channelId1 = 0
        var osVersionCode: Int
        var osVersionCode1 = 0
        var appVersionCode: Int
        var appVersionCode1 = 0
        var manufacturer: String? = null
        var manufacturer1: String? = null
        var brand: String? = null
        var brand1: String? = null
        var appId: Int
        var appId1 = 0
        var timestamp: Long
        var timestamp1 = 0L
        var uuid: String? = null
        var uuid1: String? = null
        var session: String? = null
        var session1: String? = null
        var adVersion: Int
        var adVersion1 = 0
        var model: String? = null
        var model1: String? = null
        var signVersion: String? = null
        var signVersion1: String? = null
        var sign: String? = null
        var sign1: String? = null
        var isVPN: Boolean
        var isVPN1 = false
        var networkType: String? = null
        var networkType1: String? = null
        var oaid: String? = null
        var oaid1: String? = null
        var packageName: String? = null
        var packageName1: String? = null
        var sha256: String? = null
        var sha2561: String? = null
        // Sequential path: reads indices 0 to 17 strictly in order, so the element calls here must
        // stay in descriptor order.
        if (decodeSequentially) {
            channelId = compositeDecoder.decodeIntElement(desc, 0)
            osVersionCode = compositeDecoder.decodeIntElement(desc, 1)
            appVersionCode = compositeDecoder.decodeIntElement(desc, 2)
            // previousValue is null because on this path each element is read exactly once.
            manufacturer = compositeDecoder.decodeNullableSerializableElement(
                desc,
                3,
                String.serializer(),
                null
            )
            brand = compositeDecoder.decodeNullableSerializableElement(
                desc,
                4,
                String.serializer(),
                null
            )
            appId = compositeDecoder.decodeIntElement(desc, 5)
            timestamp = compositeDecoder.decodeLongElement(desc, 6)
            uuid = compositeDecoder.decodeNullableSerializableElement(
                desc,
                7,
                String.serializer(),
                null
            )
            session = compositeDecoder.decodeNullableSerializableElement(
                desc,
                8,
                String.serializer(),
                null
            )
            adVersion = compositeDecoder.decodeIntElement(desc, 9)
            model = compositeDecoder.decodeNullableSerializableElement(
                desc,
                10,
                String.serializer(),
                null
            )
            signVersion = compositeDecoder.decodeNullableSerializableElement(
                desc,
                11,
                String.serializer(),
                null
            )
            sign = compositeDecoder.decodeNullableSerializableElement(
                desc,
                12,
                String.serializer(),
                null
            )
            isVPN = compositeDecoder.decodeBooleanElement(desc, 13)
            networkType = compositeDecoder.decodeNullableSerializableElement(
                desc,
                14,
                String.serializer(),
                null
            )
            oaid = compositeDecoder.decodeNullableSerializableElement(
                desc,
                15,
                String.serializer(),
                null
            )
            packageName = compositeDecoder.decodeNullableSerializableElement(
                desc,
                16,
                String.serializer(),
                null
            )
            sha256 = compositeDecoder.decodeNullableSerializableElement(
                desc,
                17,
                String.serializer(),
                null
            )
            // 262143 is 2^18 − 1, which is eighteen one bits. It marks indices 0 to 17 as present,
            // so every field below takes its decoded value.
            bitMask0 = 262143
        } else {
            // Index-driven path: the format reports which element comes next until it returns
            // DECODE_DONE.
            var decoding = true
            while (decoding) {
                // DECODE_DONE (-1) ends the loop. Any index outside 0..17 throws
                // UnknownFieldException, and so does any other negative value.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(desc)
                when (decodeElementIndex) {
                    DECODE_DONE -> decoding = false
                    // Each case decodes element i and ORs in 1 shl i. For example, index 6
                    // (timestamp) sets 64. If an index repeats, it is decoded again and the later
                    // value wins.
                    0 -> {
                        channelId1 = compositeDecoder.decodeIntElement(desc, 0)
                        bitMask0 = bitMask0 or 1
                    }

                    1 -> {
                        osVersionCode1 = compositeDecoder.decodeIntElement(desc, 1)
                        bitMask0 = bitMask0 or 2
                    }

                    2 -> {
                        appVersionCode1 = compositeDecoder.decodeIntElement(desc, 2)
                        bitMask0 = bitMask0 or 4
                    }

                    3 -> {
                        // The current value goes in as previousValue, so a repeated key hands the
                        // earlier string to the decoder instead of null.
                        manufacturer1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            3,
                            String.serializer(),
                            manufacturer1
                        )
                        bitMask0 = bitMask0 or 8
                    }

                    4 -> {
                        brand1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            4,
                            String.serializer(),
                            brand1
                        )
                        bitMask0 = bitMask0 or 16
                    }

                    5 -> {
                        appId1 = compositeDecoder.decodeIntElement(desc, 5)
                        bitMask0 = bitMask0 or 32
                    }

                    6 -> {
                        timestamp1 = compositeDecoder.decodeLongElement(desc, 6)
                        bitMask0 = bitMask0 or 64
                    }

                    7 -> {
                        uuid1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            7,
                            String.serializer(),
                            uuid1
                        )
                        bitMask0 = bitMask0 or 128
                    }

                    8 -> {
                        session1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            8,
                            String.serializer(),
                            session1
                        )
                        bitMask0 = bitMask0 or 256
                    }

                    9 -> {
                        adVersion1 = compositeDecoder.decodeIntElement(desc, 9)
                        bitMask0 = bitMask0 or 512
                    }

                    10 -> {
                        model1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            10,
                            String.serializer(),
                            model1
                        )
                        bitMask0 = bitMask0 or 1024
                    }

                    11 -> {
                        signVersion1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            11,
                            String.serializer(),
                            signVersion1
                        )
                        bitMask0 = bitMask0 or 2048
                    }

                    12 -> {
                        sign1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            12,
                            String.serializer(),
                            sign1
                        )
                        bitMask0 = bitMask0 or 4096
                    }

                    13 -> {
                        // isVPN has index 13, so its bit is 1 shl 13 = 8192.
                        isVPN1 = compositeDecoder.decodeBooleanElement(desc, 13)
                        bitMask0 = bitMask0 or 8192
                    }

                    14 -> {
                        networkType1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            14,
                            String.serializer(),
                            networkType1
                        )
                        bitMask0 = bitMask0 or 16384
                    }

                    15 -> {
                        oaid1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            15,
                            String.serializer(),
                            oaid1
                        )
                        bitMask0 = bitMask0 or 32768
                    }

                    16 -> {
                        packageName1 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            16,
                            String.serializer(),
                            packageName1
                        )
                        bitMask0 = bitMask0 or 65536
                    }

                    17 -> {
                        // sha256 is the last element: index 17, bit 131072 = 1 shl 17, the highest
                        // bit in the 262143 mask.
                        sha2561 = compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            17,
                            String.serializer(),
                            sha2561
                        )
                        bitMask0 = bitMask0 or 131072
                    }

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // Copies the loop results into the variables the sequential branch fills, so the code
            // after endStructure reads one set of names whichever path ran.
            channelId = channelId1
            osVersionCode = osVersionCode1
            appVersionCode = appVersionCode1
            manufacturer = manufacturer1
            brand = brand1
            appId = appId1
            timestamp = timestamp1
            uuid = uuid1
            session = session1
            adVersion = adVersion1
            model = model1
            signVersion = signVersion1
            sign = sign1
            isVPN = isVPN1
            networkType = networkType1
            oaid = oaid1
            packageName = packageName1
            sha256 = sha2561
        }
        // Closes the structure opened by beginStructure. It has to come after the last element
        // read and before the result is built.
        compositeDecoder.endStructure(desc)
        // Starts from constructor defaults and then assigns every property below, so each field is
        // set explicitly whether or not its key arrived.
        val result = HeaderModel()
        // A clear bit means the key was absent, and the fallback constant used then must equal
        // HeaderModel's constructor default. For example, input holding only appId 7 and isVPN
        // true gives the mask 32 + 8192 = 8224, so appId becomes 7, isVPN becomes true and every
        // other field keeps 0, 0L, false or null.
        if (bitMask0 and 1 == 0) {
            result.channelId = 0
        } else {
            result.channelId = channelId
        }
        if (bitMask0 and 2 == 0) {
            result.osVersionCode = 0
        } else {
            result.osVersionCode = osVersionCode
        }
        if (bitMask0 and 4 == 0) {
            result.appVersionCode = 0
        } else {
            result.appVersionCode = appVersionCode
        }
        // A key present with an explicit null sets bit 8 and stores null, so it ends up the same
        // as an absent key.
        if (bitMask0 and 8 == 0) {
            result.manufacturer = null
        } else {
            result.manufacturer = manufacturer
        }
        if (bitMask0 and 16 == 0) {
            result.brand = null
        } else {
            result.brand = brand
        }
        if (bitMask0 and 32 == 0) {
            result.appId = 0
        } else {
            result.appId = appId
        }
        // timestamp is the only Long element, and its fallback is 0L to match the constructor
        // default.
        if (bitMask0 and 64 == 0) {
            result.timestamp = 0L
        } else {
            result.timestamp = timestamp
        }
        if (bitMask0 and 128 == 0) {
            result.uuid = null
        } else {
            result.uuid = uuid
        }
        if (bitMask0 and 256 == 0) {
            result.session = null
        } else {
            result.session = session
        }
        if (bitMask0 and 512 == 0) {
            result.adVersion = 0
        } else {
            result.adVersion = adVersion
        }
        if (bitMask0 and 1024 == 0) {
            result.model = null
        } else {
            result.model = model
        }
        if (bitMask0 and 2048 == 0) {
            result.signVersion = null
        } else {
            result.signVersion = signVersion
        }
        if (bitMask0 and 4096 == 0) {
            result.sign = null
        } else {
            result.sign = sign
        }
        // An absent isVPN falls back to false, which serialize also treats as the value to skip.
        if (bitMask0 and 8192 == 0) {
            result.isVPN = false
        } else {
            result.isVPN = isVPN
        }
        if (bitMask0 and 16384 == 0) {
            result.networkType = null
        } else {
            result.networkType = networkType
        }
        if (bitMask0 and 32768 == 0) {
            result.oaid = null
        } else {
            result.oaid = oaid
        }
        if (bitMask0 and 65536 == 0) {
            result.packageName = null
        } else {
            result.packageName = packageName
        }
        if (bitMask0 and 131072 == 0) {
            result.sha256 = null
        } else {
            result.sha256 = sha256
        }
        // Every property of the returned object has now been written from either the decoded value
        // or its fallback.
        return result
    }

    /**
     * Writes elements in index order 0 to 17. Each element is written when
     * shouldEncodeElementDefault returns true for its index, or when its value differs from 0, 0L,
     * false or null. For example, with Json and encodeDefaults off, a model whose only non-default
     * value is appId = 7 produces just the appId key.
     */
    override fun serialize(encoder: Encoder, value: HeaderModel) {
        val desc = descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        // The skip test compares against 0, so a channelId of 0 and a missing channelId look the
        // same to a reader; deserialize restores 0 in both cases.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 0) ||
            value.channelId != 0
        ) {
            compositeEncoder.encodeIntElement(desc, 0, value.channelId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 1) ||
            value.osVersionCode != 0
        ) {
            compositeEncoder.encodeIntElement(desc, 1, value.osVersionCode)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 2) ||
            value.appVersionCode != 0
        ) {
            compositeEncoder.encodeIntElement(desc, 2, value.appVersionCode)
        }
        // A null string is skipped unless defaults are requested. When they are requested, the
        // nullable path writes an explicit null, and deserialize reads that back as null.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 3) ||
            value.manufacturer != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                3,
                String.serializer(),
                value.manufacturer
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 4) ||
            value.brand != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                4,
                String.serializer(),
                value.brand
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 5) ||
            value.appId != 0
        ) {
            compositeEncoder.encodeIntElement(desc, 5, value.appId)
        }
        // The comparison uses 0L so the Long default is matched exactly; any nonzero timestamp,
        // including a negative one, is written.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 6) ||
            value.timestamp != 0L
        ) {
            compositeEncoder.encodeLongElement(desc, 6, value.timestamp)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 7) ||
            value.uuid != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                7,
                String.serializer(),
                value.uuid
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 8) ||
            value.session != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                8,
                String.serializer(),
                value.session
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 9) ||
            value.adVersion != 0
        ) {
            compositeEncoder.encodeIntElement(desc, 9, value.adVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 10) ||
            value.model != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                10,
                String.serializer(),
                value.model
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 11) ||
            value.signVersion != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                11,
                String.serializer(),
                value.signVersion
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 12) ||
            value.sign != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                12,
                String.serializer(),
                value.sign
            )
        }
        // false is isVPN's default, so isVPN is written only when it is true or when defaults are
        // requested.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 13) ||
            value.isVPN
        ) {
            compositeEncoder.encodeBooleanElement(desc, 13, value.isVPN)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 14) ||
            value.networkType != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                14,
                String.serializer(),
                value.networkType
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 15) ||
            value.oaid != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                15,
                String.serializer(),
                value.oaid
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 16) ||
            value.packageName != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                16,
                String.serializer(),
                value.packageName
            )
        }
        // Last element write; any new element would go after this with index 18, along with
        // matching entries everywhere else.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 17) ||
            value.sha256 != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                desc,
                17,
                String.serializer(),
                value.sha256
            )
        }
        // Must follow the final element write so the format can close the structure that
        // beginStructure opened.
        compositeEncoder.endStructure(desc)
    }
}
