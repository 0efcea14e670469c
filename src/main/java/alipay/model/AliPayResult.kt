package alipay.model

import com.google.gson.annotations.SerializedName

/*
  支付宝SDK的上下文支付处理结果：
 resultData 子类内容的 JSON 字符串形式返回
JSON 样例：
------------------------------------------------------------------
{
"alipay_trade_app_pay_response":{
"code":"10000",
"msg":"Success",
"app_id":"...",
"auth_app_id":"...",
"charset":"UTF-8",
"timestamp":"...",
"out_trade_no":"...",
"total_amount":"0.01",
"trade_no":"...",
"seller_id":"..."},
"sign":"...",
"sign_type":"RSA2"
}
 */
/**
 * Top-level Gson wrapper pairing the nested trade response with its sign and sign_type.
 */
data class AliPayResult(
    @SerializedName("alipay_trade_app_pay_response")
    var aliPayResponse: AliPayResponse?,
    @SerializedName("sign")
    var sign:String?,
    @SerializedName("sign_type")
    var signType:String?
)
