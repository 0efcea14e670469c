/*
 * Sends a payment to the Alipay or WeChat client and reports the outcome to one registered
 * callback. Callers register a PayResultCallback, get the shared PayFactory for an activity and
 * channel, then call the suspending sendToPayClient from a coroutine. Alipay returns its result
 * directly from payV2, and that result goes straight to the callback. WeChat only sends the
 * request, so its result must come back later through notifyResult, where code 0 means success.
 * The callback and the factory are process-wide state held by this object.
 */
package pay

import android.app.Activity
import android.util.Log
import alipay.model.AliPayResult
import alipay.model.WxDataBean
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.config.WxConfig

/**
 * 支付管理类
 */
object PayManager {

    /**
     * Only one callback is held, so registering again replaces the earlier one.
     */
    private var callback: PayResultCallback? = null

    /**注册回调数据*/
    fun registerCallback(callback: PayResultCallback): PayManager {
        this.callback = callback
        return this
    }

    private var factory: PayFactory? = null

    /**获取支付工厂方法*/
    fun obtainFactory(activity: Activity, type: PayType): PayFactory? {
        // The factory is created once and then reused; each call points it at the newest activity
        // and channel, overwriting whatever an earlier caller selected.
        if (factory == null) {
            factory = PayFactory(activity)
        }
        factory?.activity = activity
        factory?.selectPayType(type)
        return factory
    }

    /**通知PayResultCallback支付结果*/
    fun notifyResult(code: Int) {
        // The result is posted to the main thread so callback methods always run there; if no
        // callback is registered, only an error is logged.
        GlobalScope.launch(Dispatchers.Main) {

            callback?.let { if (code == 0) it.onSuccess("Success") else it.onFailure(code) }
                    ?: Log.e("pay", "the resultCallback has not be registered")
        }
    }

    /**重置支付管理*/
    fun reset() {
    }

    class PayFactory(var activity: Activity) {

        @Volatile
        var wxApi: IWXAPI? = null

        var payType: PayType = PayType.ALI

        fun selectPayType(type: PayType) {
            this.payType = type
        }

        /**
         * Runs on the main dispatcher. For WeChat, a null wxData returns without calling the
         * callback at all.
         */
        suspend fun sendToPayClient(payInfo: String?, wxData: WxDataBean?): Unit =
            withContext(Dispatchers.Main) {
                if (payType == PayType.WXin) {
                    if (wxData == null) {
                        return@withContext
                    }

                    // A new API instance is created and registered for every WeChat payment,
                    // replacing the previous wxApi.
                    wxApi = WXAPIFactory.createWXAPI(activity, WxConfig.APP_ID, false)
                    wxApi?.registerApp(WxConfig.APP_ID)

                    val payReq = PayReq().apply {
                        appId = wxData.appId
                        partnerId = wxData.partnerId
                        prepayId = wxData.prepayId
                        nonceStr = wxData.nonceStr
                        timeStamp = wxData.timestamp
                        packageValue = wxData.packageInfo
                        sign = wxData.sign
                    }
                    val check = payReq.checkArgs()
                    val args = "当前的参数检查结果是：$check"
                    val supportPay = wxApi?.isWXAppInstalled() ?: false
                    // Failed argument checks or no installed WeChat app both give onFailure(-1).
                    // Otherwise only the request is sent.
                    if (check && supportPay) {
                        wxApi?.sendReq(payReq)
                    } else {
                        callback?.onFailure(-1)
                    }

                } else {
                    //进行支付宝支付
                    val aliPayTask = PayTask(activity)
                    val aliPayResult = aliPayTask.payV2(payInfo, true)
                    // resultStatus 9000 means success. Any other status is passed to onFailure as
                    // it is, and a missing status becomes -1.
                    val resultCode = aliPayResult["resultStatus"]?.toInt()
                    val msg = aliPayResult["memo"]
                    // A missing result string becomes empty, so the parse can give no response,
                    // and resultMsg then falls back to "Error".
                    val result = aliPayResult["result"] ?: ""
                    val resultData = Gson().fromJson(result, AliPayResult::class.java)
                    val resultMsg = resultData?.aliPayResponse?.msg ?: "Error"
                    if (resultCode == 9000) {
                        callback?.onSuccess(resultMsg)
                    } else {
                        callback?.onFailure(resultCode ?: -1)
                    }
                }
            }

    }

}
