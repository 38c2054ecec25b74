package app.data.model

import kotlinx.serialization.Serializable

/** The verifier server's answer on whether this install is genuine. */
@Serializable(with = AppVerifierModelSerializer::class)
data class AppVerifierModel(
    val isSuccess: Boolean = true,
    val packageName: String = "",
    val messageTitle: String? = null,
    val message: String = "",
    val isShowMessage: Boolean = false,
    val toMarket: Boolean = false,
    val isFinish: Boolean = false,
) {
    // Used by the serializer; seen1 marks which elements were decoded
    constructor(
        seen1: Int, isSuccess: Boolean, packageName: String?, messageTitle: String?, message: String?,
        isShowMessage: Boolean, toMarket: Boolean, isFinish: Boolean,
    ) : this(
        isSuccess = if ((seen1 and 1) == 0) true else isSuccess,
        packageName = if ((seen1 and 2) == 0) "" else packageName!!,
        messageTitle = if ((seen1 and 4) == 0) null else messageTitle,
        message = if ((seen1 and 8) == 0) "" else message!!,
        isShowMessage = if ((seen1 and 16) == 0) false else isShowMessage,
        toMarket = if ((seen1 and 32) == 0) false else toMarket,
        isFinish = if ((seen1 and 64) == 0) false else isFinish,
    )
}
