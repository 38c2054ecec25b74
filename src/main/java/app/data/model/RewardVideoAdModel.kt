/*
 * Serializable reward video ad settings; absent fields decode to their defaults, leaving the ids
 * null and the flag false.
 */
package app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.thsseek.shared.data.model.RewardVideoAdModel")
data class RewardVideoAdModel(
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val baiduAdId: String? = null,
    val isEnable: Boolean = false
)
