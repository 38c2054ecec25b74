/*
 * Serializable product record; all four fields lack defaults, so decoding input that is missing
 * any one of them fails.
 */
package app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.thsseek.shared.data.model.ProductsModel")
data class ProductsModel(
    val id: Int,
    val price: Double,
    val productName: String,
    val description:String
)
