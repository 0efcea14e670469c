/*
 * Sends a named analytics event to Umeng's MobclickAgent, tagged with the current user. The user
 * name is "visitors" for guests, otherwise the account name, then the user name, then empty; if
 * reading those fields throws, the saved "loginName" preference is used instead.
 */
package app.config;

import android.content.Context;

import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventReporter {
    public static void reportEvent(String event, Context context) {
        String userName;
        if (MainActivity.isVisitor) {
            userName = "visitors" ;
        } else {
            try {
                if (!LoginAct.accountName.equals("")) {
                    userName = LoginAct.accountName;
                } else {
                    if (!LoginAct.userName.equals("")) {
                        userName = LoginAct.userName;
                    } else {
                        userName = "";
                    }
                }
            } catch (Exception e) {
                // Reached when reading a name field throws, for example equals called on a null
                // field.
                try {
                    e.printStackTrace();
                    userName = LoginAct.sp.getString("loginName", "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    userName ="";
                }
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
       // A null event sends nothing; the name is stored wrapped in double quotes.
       if (null != event) {
        map.put("username/phone", "\"" + userName + "\"");
        MobclickAgent.onEvent(context, event, map);
       }
    }
}
