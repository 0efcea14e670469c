package alipay.model

/**
 * 微信支付下单返回的数据
 */
data class WxDataBean(
    var appId: String,
    var nonceStr: String,
    var packageInfo: String,
    var partnerId: String,
    var prepayId: String,
    var sign: String,
    var timestamp: String
)
