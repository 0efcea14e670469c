/*
 * Re-exports the app id from WechatConfig under the payment module's package.
 */
package pay.config;

import app.config.wechat.WechatConfig;

/**
 * WeChat settings of the payment module: the app id is the one in WechatConfig.
 */
public class WxConfig {
    public static final String APP_ID = WechatConfig.appId;
}
