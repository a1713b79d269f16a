/*
 * Extends the CaptureActivity scanner with a custom title bar labelled "扫码" and a back button, and
 * reports resume and pause to Umeng analytics.
 */
package app.rensarex;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.txguide.R;

import com.umeng.analytics.MobclickAgent;
import com.widget.google.zxing.client.android.CaptureActivity;

public class CustomCaptureActivity extends CaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        // A window feature must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // The custom title layout is attached here; it provides the tv_title and ibt_back views
        // looked up below.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_default2);
        TextView titleView = ((TextView)findViewById(R.id.tv_title));
        titleView.setText("扫码");
        titleView.setVisibility(View.VISIBLE);

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
