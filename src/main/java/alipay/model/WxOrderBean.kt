/*
 * Gson maps one order from JSON into these properties, each bound by @SerializedName to its
 * same-named key.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * Only qrImage is declared nullable here.
 */
data class WxOrderBean(
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("tempRealOrderId")
    var tempRealOrderId: String,
    @SerializedName("paymentWay")
    var paymentWay: String,    // 支付方式
    @SerializedName("realAmount")
    var realAmount: Double,     // 实际金额
    @SerializedName("qrImage")
    var qrImage: String?,      // 二维码地址
    @SerializedName("orderInfo")
    var orderInfo: WxDataBean
)
