/*
 * Gson-parsed reply with code and message, whose nullable data holds an AliPayStatus.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

data class WxPayStatusBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var data:AliPayStatus?,
    @SerializedName("message")
    var message:String,
)
