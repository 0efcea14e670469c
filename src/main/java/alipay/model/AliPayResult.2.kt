package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level Gson wrapper pairing the nested trade response with its sign and sign_type.
 */
data class AliPayResult(
    @SerializedName("alipay_trade_app_pay_response")
    var aliPayResponse: AliPayResponse,
    @SerializedName("sign")
    var sign: String,
    @SerializedName("sign_type")
    var sign_type: String,
)
