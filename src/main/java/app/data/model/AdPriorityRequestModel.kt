/*
 * Carries an optional adType, an optional list of platform strings and a required Int
 * adDisplayScene. AdPriorityRequestModelSerializer reads it through the seen1 constructor, which
 * nulls the optional values whose bit is clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class AdPriorityRequestModel(
    val adType: String? = null,
    val platforms: List<String>? = null,
    val adDisplayScene: Int,
) {
    /**
     * Builds a request from an ArrayList of platforms, with adType left null.
     */
    constructor(platforms: ArrayList<String>, adDisplayScene: Int) : this(
        adType = null,
        platforms = platforms,
        adDisplayScene = adDisplayScene
    )

    // Used by the serializer; seen1 marks which elements were decoded
    @OptIn(InternalSerializationApi::class)
    constructor(seen1: Int, adType: String?, platforms: List<String>?, adDisplayScene: Int) : this(
        adType = if ((seen1 and 1) == 0) null else adType,
        platforms = if ((seen1 and 2) == 0) null else platforms,
        adDisplayScene = adDisplayScene
    ) {
        // adDisplayScene is required
        if (4 != (seen1 and 4)) {
            // With seen1 = 3, only adType and platforms were read: 3 and 4 is 0, so the call
            // throws and names the missing element through the serializer's descriptor.
            throwMissingFieldException(seen1, 4, AdPriorityRequestModelSerializer.descriptor)
        }
    }

    companion object {
        // Element serializers by index; null where a primitive serializer is used
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(StringSerializer), null)
    }
}
