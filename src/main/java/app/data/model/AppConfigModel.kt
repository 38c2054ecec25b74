package app.data.model

import kotlinx.serialization.Serializable

/**
 * Example: seen1 = 2 keeps memberInfo and forces adConfig to null, whatever value was passed.
 */
@Serializable
data class AppConfigModel(
    val adConfig: AdConfig? = null,
    val memberInfo: MemberInfo? = null,
) {
    // Used by the serializer; seen1 marks which elements were decoded
    constructor(seen1: Int, adConfig: AdConfig?, memberInfo: MemberInfo?) : this(
        adConfig = if ((seen1 and 1) == 0) null else adConfig,
        memberInfo = if ((seen1 and 2) == 0) null else memberInfo
    )

    companion object
}
