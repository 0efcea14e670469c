package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * Gson payload whose snake_case keys map onto camelCase properties; every value, code included,
 * stays a String.
 */
data class AliPayResponse(
    @SerializedName("code")
    var code: String,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("app_id")
    var appId: String,
    @SerializedName("auth_app_id")
    var authAppId: String,
    @SerializedName("charset")
    var charset: String,
    @SerializedName("timestamp")
    var timestamp: String,
    @SerializedName("out_trade_no")
    var outTradeNo: String,
    @SerializedName("trade_no")
    var tradeNo: String,
    @SerializedName("seller_id")
    var sellerId: String,
)
