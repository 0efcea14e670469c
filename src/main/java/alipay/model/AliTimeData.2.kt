package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * The single property maps to the JSON key "t"; it is nullable because the response may leave it
 * out.
 */
data class AliTimeData(
    @SerializedName("t")
    var t: String?
)
