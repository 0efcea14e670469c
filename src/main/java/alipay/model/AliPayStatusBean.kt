package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * 检查支付结果返回的支付状态实体类
 */
data class AliPayStatusBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var `data`: AliPayStatus?,
    @SerializedName("message")
    var message: String
)
