package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付下单返回的数据
 */
data class WxDataBean(
    @SerializedName("appid")
    var appId: String,
    @SerializedName("noncestr")
    var nonceStr: String,
    @SerializedName("package")
    var packageInfo: String,
    @SerializedName("partnerid")
    var partnerId: String,
    @SerializedName("prepayid")
    var prepayId: String,
    @SerializedName("sign")
    var sign: String,
    @SerializedName("timestamp")
    var timestamp: String
)
