package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * 检查支付结果返回的实体类
 */
data class PayCheckBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var `data`: AliPayCheck?,
    @SerializedName("message")
    var message: String
){

}
