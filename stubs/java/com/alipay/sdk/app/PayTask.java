package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay client or service on this host, so no
 * order is ever paid: payV2 answers at once as Alipay does for a payment the user left,
 * resultStatus "6001" with an empty result.
 */
public class PayTask {
    /**
     * The activity is ignored; Alipay's PayTask uses it to open payment.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
