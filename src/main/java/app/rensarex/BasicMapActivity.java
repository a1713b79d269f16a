// 位置消息的查看页: 没有地图 SDK, 以文字显示地址和经纬度
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.StringUtil;

/**
 * 参数: AMAP_LAT、AMAP_LNG(double 纬度、经度), AMAP_ADDRESS(地址)。返回键在标题栏, 由基类关闭本页。
 */
public class BasicMapActivity extends DaogouBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_basic_map, R.layout.title_default);
        // Nothing is fetched here, so the loading indicator is hidden right after setup.
        stopLoading();
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("位置信息");

        Intent intent = getIntent();
        // A missing extra defaults to 0, so absent coordinates show as 0.0 rather than an error.
        double lat = intent.getDoubleExtra("AMAP_LAT", 0);
        double lng = intent.getDoubleExtra("AMAP_LNG", 0);
        String address = intent.getStringExtra("AMAP_ADDRESS");

        TextView addressTv = (TextView) findViewById(R.id.tv_address);
        addressTv.setText(StringUtil.isEmpty(address) ? "未知地址" : address);
        TextView coordinateTv = (TextView) findViewById(R.id.tv_coordinate);
        // The doubles use Java's default conversion with no rounding, e.g. lat 31.2304 prints as
        // "纬度：31.2304".
        coordinateTv.setText("纬度：" + lat + "\n经度：" + lng);
    }
}
