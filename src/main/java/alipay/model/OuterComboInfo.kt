/*
 * One entry of OuterCombo's list, holding price, product and time-unit fields filled from JSON.
 */
package alipay.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key id fills priceId; both amounts are Doubles, while times and buyNum are Ints.
 */
data class OuterComboInfo(
    @SerializedName("id")
    var priceId: String,
    @SerializedName("originalAmount")
    var originalAmount: Double,
    @SerializedName("productId")
    var productId: String,
    @SerializedName("realAmount")
    var realAmount: Double,
    @SerializedName("specsValue")
    var specsValue: String,
    @SerializedName("timeUnit")
    var timeUnit: String,
    @SerializedName("times")
    var times: Int,
    @SerializedName("buyNum")
    var buyNum: Int,
    @SerializedName("productName")
    var productName: String,
    @SerializedName("resourcesCode")
    var resourcesCode: String
)
