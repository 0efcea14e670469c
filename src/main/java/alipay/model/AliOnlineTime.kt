package alipay.model

import com.google.gson.annotations.SerializedName

//在线网络时间
data class AliOnlineTime(
    @SerializedName("api") var appId:String?,
    @SerializedName("data") var data:AliTimeData?
)
