package alipay.model

import com.google.gson.annotations.SerializedName

//支付宝二维码返回数据
data class AliPayBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var data: AliOrderBean?,
    @SerializedName("message")
    var message: String
)
