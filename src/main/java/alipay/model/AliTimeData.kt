package alipay.model

import com.google.gson.annotations.SerializedName

//TimeStamp路由定时器
/**
 * The single property maps to the JSON key "t"; it is nullable because the response may leave it
 * out.
 */
data class AliTimeData(
    @SerializedName("t")
    var time: String?
)
