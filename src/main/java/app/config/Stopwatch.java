package app.config;

import android.os.Handler;
import android.os.Message;

/**
 * 计时器
 */
public class Stopwatch {
    /**
     * onTick fires only while this is false. stop() sets it true, start() sets it false.
     */
    public boolean paused = false; // 为true时暂停计时, 为false时每秒回调一次
    public int elapsedSeconds; // 已经计时的时间
    /**
     * Once a message is posted, the loop reposts itself every second regardless of paused, and
     * stops only when removeMessages is called.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!paused) {
                    if (listener != null) listener.onTick(tickAndFormat());
                }
                handler.sendEmptyMessageDelayed(1, (long)1000);
            }
        }
    };
    public TickListener listener;

    /**
     * 计时器的每一秒/每一刻的监听
     * 通过listener的onTick接口来处理计时的时间
     */
    public interface TickListener {
        void onTick(String time);
    }

    /**
     * 安排下一个tick
     */
    private void scheduleTick() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 计算并格式化计时的总小时、分钟和秒
     */
    public String tickAndFormat() {
        // Each call adds one second before formatting, so it must be called exactly once per tick.
        elapsedSeconds++;
        return getHours() + ":" + getMinutes() + ":" + getSeconds();
    }

    /**
     * 计算小时
     */
    public CharSequence getHours() {
        // Hours are not wrapped at 24. Example: 90061 seconds formats as 25:01:01.
        int hours = (elapsedSeconds / 3600);
        if (hours < 10) {
            return "0" + hours;
        } else {
            return String.valueOf(hours);
        }
    }

    /**
     * 计算分钟
     */
    public CharSequence getMinutes() {
        int minutes = ((elapsedSeconds / 60) % 60);
        if (minutes < 10) {
            return "0" + minutes;
        } else {
            return String.valueOf(minutes);
        }
    }

    /**
     * 计算秒数
     */
    public CharSequence getSeconds() {
        int seconds = (elapsedSeconds % 60);
        if (seconds < 10) {
            return "0" + seconds;
        } else {
            return String.valueOf(seconds);
        }
    }

    /**
     * 返回已计时的秒数
     */
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * 设置该计时器的监听器
     */
    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears pending ticks before scheduling one, so repeated calls never stack parallel loops.
     */
    public void start() {
        handler.removeMessages(1);
        scheduleTick(); // 安排下次tick
        paused = false;
    }

    public void stop() {
        paused = true;
        handler.removeMessages(1);
        // Resets the count but does not post a tick by itself.
        elapsedSeconds = 0;//将已计时的时间重置为0
    }
}
