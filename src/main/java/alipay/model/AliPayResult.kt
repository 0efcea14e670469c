package alipay.model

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
data class AliPayResult(
    var aliPayResponse: AliPayResponse?,
    var sign:String?,
    var signType:String?
)
