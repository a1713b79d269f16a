// 获取短信验证码按钮的 60 秒倒计时: 倒计时中按钮不可点, 结束后恢复
package com.sylarix.module.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountTimer extends CountDownTimer {

    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;

    private TextView textView;

    public CountTimer(TextView textView) {
        // Constructing does not start the countdown. The caller must call start().
        super(TOTAL, INTERVAL);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up, so the label counts from 60 down to 1 rather than from 59 to 0. For example,
        // 59,001 ms left shows 60.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // The text is reset before the view is enabled again. The same TextView can then start a
        // new CountTimer.
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
    }
}
