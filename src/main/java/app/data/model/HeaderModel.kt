/*
 * Holds eighteen mutable values, each defaulting to 0, 0L, false or null, and sends all of its
 * serialization through HeaderModelSerializer, whose default checks must match these defaults.
 */
package app.data.model

import kotlinx.serialization.Serializable

/**
 * Serialization goes only through HeaderModelSerializer, so adding, removing, renaming or
 * reordering a property here also needs matching edits to that object's descriptor,
 * childSerializers, deserialize and serialize.
 */
@Serializable(with = HeaderModelSerializer::class)
data class HeaderModel(
    var channelId: Int = 0,
    var osVersionCode: Int = 0,
    var appVersionCode: Int = 0,
    var manufacturer: String? = null,
    var brand: String? = null,
    var appId: Int = 0,
    var timestamp: Long = 0,
    var uuid: String? = null,
    var session: String? = null,
    var adVersion: Int = 0,
    var model: String? = null,
    var signVersion: String? = null,
    var sign: String? = null,
    var isVPN: Boolean = false,
    var networkType: String? = null,
    var oaid: String? = null,
    var packageName: String? = null,
    var sha256: String? = null
)
