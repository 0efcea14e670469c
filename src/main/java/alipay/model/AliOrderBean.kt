package alipay.model

import com.google.gson.annotations.SerializedName

//支付宝SDK支付下单返回的数据
data class AliOrderBean(
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("tempRealOrderId")
    var tempRealOrderId: String,
    @SerializedName("paymentWay")
    var paymentWay: String,
    @SerializedName("realAmount")
    var realAmount: Double,
    @SerializedName("qrImage")
    var qrImage: String?,
    @SerializedName("orderInfo")
    var orderInfo: String
)
