/*
 * Gson-parsed reply carrying a code, a message and an optional WxOrderBean.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

data class WxPayBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var data:WxOrderBean?,
    @SerializedName("message")
    var message:String,
)
