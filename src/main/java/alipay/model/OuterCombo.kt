/*
 * Response wrapper whose JSON data list fills the nullable datas, beside code and message.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

data class OuterCombo(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var datas: List<OuterComboInfo>?,
    @SerializedName("message")
    var message: String
)
