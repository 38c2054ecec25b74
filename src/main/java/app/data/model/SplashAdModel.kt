/*
 * Serializable splash ad settings; omitted fields fall back to null ids and a false enable flag.
 */
package app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.thsseek.shared.data.model.SplashAdModel")
data class SplashAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val baiduAdId: String? = null
)
