/*
 * Payment channel choice; code maps Alipay to 0 and WeChat to 1.
 */
package pay

enum class PayType (var code:Int){

    ALI(0),

    WXin(1)

}
