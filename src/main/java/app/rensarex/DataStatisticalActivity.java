/*
 * Data analysis screen. It gives the body and default title layouts to the base class, sets the
 * title "数据分析", and makes the back button close through finishAnimation.
 */
package app.rensarex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;

public class DataStatisticalActivity extends DaogouBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_data_statistical, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView)findViewById(R.id.tv_title)).setText("数据分析");
        //左返回键
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }
}
