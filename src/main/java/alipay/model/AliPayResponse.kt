package alipay.model

import com.google.gson.annotations.SerializedName

/*
JSON 格式反馈给异步通知接收地址，支付宝通知内容为 GET 的query形式
JSON 详解
------------------------------------------------------------------------------
Key                 Value               描述
------------------------------------------------------------------------------
code                10000               网关返回码,详见文档
msg                 "Success"           网关返回码描述
buyer_logon_id      "..."               买家支付宝账号
buyer_pay_amount    "0.01"              买家实付金额，单位为元，两位小数。
buyer_user_id       "..."               买家在支付宝的用户id
invoice_amount      "0.01"              交易中用户支付的可开具发票的金额，单位为元
out_trade_no        "..."               请求参数的 out_trade_no 商家订单号
point_amount        "0.00"              积分支付的金额，单位为元
receipt_amount      "0.01"              实收金额,单位元
total_amount        "0.01"              交易金额
trade_no            "..."               支付宝交易号
trade_pay_time      "..."               交易支付时间
------------------------------------------------------------------------------
 */
/**
 * Gson payload whose snake_case keys map onto camelCase properties; every value, code included,
 * stays a String.
 */
data class AliPayResponse(
    @SerializedName("code")
    var code: String?,
    @SerializedName("msg")
    var msg: String?,
    @SerializedName("app_id")
    var appId: String?,
    @SerializedName("auth_app_id")
    var authAppId: String?,
    @SerializedName("charset")
    var charset: String?,
    @SerializedName("timestamp")
    var timestamp: String?,
    @SerializedName("out_trade_no")
    var outTradeNo: String?,
    @SerializedName("trade_no")
    var tradeNo: String?,
    @SerializedName("seller_id")
    var sellerId: String?
)
