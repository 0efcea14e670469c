/*
 * Static settings for the WeChat integration: a public, mutable app id, an error code constant,
 * and the key strings under which share title, message and thumbnail data are passed.
 */
package app.config.wechat;

public class WechatConfig {
    /**
     * 该 id 需要替换为自己APP 向 微信侧申请的 appid
     */
    public static String appId ="YOUR_WECHAT_APP_ID";

    /**
     * ----------------------------  微信分享的相关配置 ----------------------------
     */
    // 异常的错误码
    public static final int ErrCode = 1;

    public static class ShareKeys {
        public final static String TITLE_KEY = "showmsg_title";
        public final static String MESSAGE_KEY = "showmsg_message";
        public final static String THUMB_DATA_KEY = "showmsg_thumb_data";
    }
}
