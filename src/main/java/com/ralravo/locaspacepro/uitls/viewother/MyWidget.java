/*
 * Static helpers: one shows a toast with a custom lifetime, the other moves an edit text's cursor
 * to the end.
 */
package com.ralravo.locaspacepro.uitls.viewother;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 常用控件小工具。
 */
public class MyWidget {

    /**
     * 显示提示 duration 毫秒后关闭。
     */
    public static void showToast(Context context, String message, long duration) {
        // Durations up to 2000 ms pick LENGTH_SHORT and longer ones pick LENGTH_LONG. For example,
        // 3000 gives LENGTH_LONG with a cancel posted after 3 s.
        final Toast toast = Toast.makeText(context, message,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // The cancel is posted to the main looper, so it runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    /**
     * 光标移到输入框文字的末尾。
     */
    public static void editTextsetSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
