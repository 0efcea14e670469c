/*
 * Receives the final payment outcome: a message on success, or a numeric code on failure.
 */
package pay

/**
 * 支付结果接口
 */
interface PayResultCallback {

    fun onSuccess(msg:String)

    fun onFailure(code: Int)

}
