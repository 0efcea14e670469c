/*
 * Checks that PayManager reports outcomes to a registered PayResultCallback, which appends
 * "success msg" or "failure code" to results. pay builds a Robolectric activity and takes the
 * factory for the pay type. It launches sendToPayClient on the main dispatcher, then idles the
 * main looper so the launched block and anything it posts run before the assertions. An Alipay
 * order is expected to end in failure 6001, a WeChat order in failure -1, and notifyResult(0) in
 * "success Success".
 */
package pay

import alipay.model.WxDataBean
import android.app.Activity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PayManagerTest {
    private val results = mutableListOf<String>()
    private val callback = object : PayResultCallback {
        override fun onSuccess(msg: String) {
            results.add("success $msg")
        }

        override fun onFailure(code: Int) {
            results.add("failure $code")
        }
    }

    private fun pay(type: PayType, payInfo: String?, wxData: WxDataBean?) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // !! fails the test at once if no factory exists for the type.
        val factory = PayManager.registerCallback(callback).obtainFactory(activity, type)!!
        GlobalScope.launch(Dispatchers.Main) { factory.sendToPayClient(payInfo, wxData) }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anAlipayOrderComesBackUnpaid() {
        pay(PayType.ALI, "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%2230.00%22%7D", null)

        assertEquals(listOf("failure 6001"), results)
    }

    @Test
    fun aWechatOrderFailsWithoutTheClient() {
        pay(PayType.WXin, null, WxDataBean("wx0", "nonce", "Sign=WXPay", "1900000109", "wx201410272009395522657a690389285100", "sign", "1414561699"))

        assertEquals(listOf("failure -1"), results)
    }

    @Test
    fun aWechatResultIsReportedAsSuccessOnlyForCodeZero() {
        PayManager.registerCallback(callback).notifyResult(0)
        // There is no registerCallback here: the callback registered on the line above must still
        // receive this result.
        PayManager.notifyResult(-2)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("success Success", "failure -2"), results)
    }
}
