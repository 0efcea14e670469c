/*
 * Gson maps the nested data object of AliPayStatusBean into this record, one JSON key per field.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, expire included, and none is nullable.
 */
data class AliPayStatus(
    @SerializedName("tempRealOrderId")
    var tempRealOrderId: String,
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("paymentWay")
    var paymentWay: String,
    @SerializedName("expire")
    var expire: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("returnUrl")
    var returnUrl: String
)
