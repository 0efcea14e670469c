package alipay.model

import com.google.gson.annotations.SerializedName

data class WxDataBean(
        @SerializedName("appid")
        var appid: String,
        @SerializedName("noncestr")
        var noncestr: String,
        @SerializedName("package")
        var packageInfo: String,
        @SerializedName("partnerid")
        var partnerid: String,
        @SerializedName("prepayid")
        var prepayid: String,
        @SerializedName("sign")
        var sign: String,
        @SerializedName("timestamp")
        var timestamp: String
)
