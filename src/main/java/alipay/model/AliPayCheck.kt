/*
 * Holds a single JSON record that Gson maps to and from Kotlin, with each property bound to a key
 * of the same name, and every value, even flags and expiry, kept as a string.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * Only orderProductId, product and dilatationProduct are nullable, but Gson can still leave the
 * other properties null when their keys are missing.
 */
data class AliPayCheck(
    @SerializedName("delFag")
    var delFag: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("lastOrderId")
    var lastOrderId: String,
    @SerializedName("orderProductId")
    var orderProductId: String?,
    @SerializedName("brandId")
    var brandId: String,
    @SerializedName("productId")
    var productId: String,
    @SerializedName("remarks")
    var remarks: String,
    @SerializedName("serviceExpire")
    var serviceExpire: String,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("enable")
    var enable: String,
    @SerializedName("productPriceId")
    var productPriceId: String,
    @SerializedName("product")
    var product: String?,
    @SerializedName("dilatationProduct")
    var dilatationProduct: String?
)
