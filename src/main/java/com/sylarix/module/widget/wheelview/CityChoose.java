// 省/市/区三级滚轮选城市，数据为内置的一小份列表；点确定回调选中的省市区
package com.sylarix.module.widget.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import java.util.Arrays;
import java.util.List;

/**
 * Builds, entirely in code, a picker view: a cancel/confirm bar above three wheels for province,
 * city and district, all fed from the fixed AREAS table. The wheels are chained. Changing the
 * province refills the city wheel and resets it to the first city, which in turn refills the
 * district wheel, so the indexes stay within the chosen province and city. Confirm reads the three
 * names straight from AREAS by the wheels' current indexes and passes them to the listener with an
 * empty fourth value.
 */
public class CityChoose {

    /** 选择结果 */
    public interface CityChooseListener {
        /** area 为区以下一级，内置数据没有这一级，给空串 */
        void onConfirm(String province, String city, String district, String area);

        void onCancel();
    }

    /** 内置数据：省，{市，区...}... */
    private static final String[][][] AREAS = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"浙江省"}, {"杭州市", "上城区", "西湖区", "滨江区", "萧山区"}, {"宁波市", "海曙区", "江北区", "鄞州区"},
                    {"温州市", "鹿城区", "龙湾区"}},
            {{"江苏省"}, {"南京市", "玄武区", "秦淮区", "鼓楼区"}, {"苏州市", "姑苏区", "吴中区", "工业园区"}},
            {{"福建省"}, {"福州市", "鼓楼区", "台江区", "仓山区"}, {"厦门市", "思明区", "湖里区", "集美区"}},
            {{"广东省"}, {"广州市", "天河区", "越秀区", "海珠区"}, {"深圳市", "福田区", "南山区", "罗湖区"}},
    };

    private final Context context;
    private final View view;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    /**
     * May stay null, in which case the buttons do nothing.
     */
    private CityChooseListener listener;

    public CityChoose(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.module_city_bg));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(R.string.module_cancel);
        TextView confirm = newButton(R.string.module_confirm);
        View space = new View(context);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes confirm to the right edge and keeps cancel on
        // the left.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1.0f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        // Equal weights give each wheel a third of the width; five visible rows put the selection
        // in the middle one.
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setVisibleItems(5);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = root;

        // Order matters here. The first province must be current before updateCities reads it to
        // fill the city and district wheels, and the listeners are added only afterwards, so this
        // setup fires no callbacks.
        provinceWheel.setViewAdapter(new TextAdapter(context, provinceNames()));
        provinceWheel.setCurrentItem(0);
        updateCities();
        // getCurrentItem already returns the new index when this fires, so updateCities sees the
        // new province.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The fourth value is empty because the table has no level below districts.
                    listener.onConfirm(getProvince(), getCity(), getDistrict(), "");
                }
            }
        });
    }

    private TextView newButton(int textRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(context.getResources().getColor(R.color.module_city_button));
        button.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setCityChooseListener(CityChooseListener listener) {
        this.listener = listener;
    }

    /** 放进弹窗里显示的视图 */
    public View getView() {
        return view;
    }

    public String getProvince() {
        // Each province block in AREAS starts with a row holding only the province name. Each
        // following row is one city: the city name first, then its districts.
        return AREAS[provinceWheel.getCurrentItem()][0][0];
    }

    public String getCity() {
        // The +1 skips the name row; for example, province 2 and city 1 read AREAS[2][2][0],
        // "宁波市".
        return AREAS[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem() + 1][0];
    }

    public String getDistrict() {
        String[] city = AREAS[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem() + 1];
        int index = districtWheel.getCurrentItem() + 1;
        // Entry 0 is the city name, so district i sits at i+1; a city with no districts yields an
        // empty string.
        return index < city.length ? city[index] : "";
    }

    private void updateCities() {
        String[][] province = AREAS[provinceWheel.getCurrentItem()];
        // The city list is one shorter than the block because row 0 is the province name.
        String[] cities = new String[province.length - 1];
        for (int i = 1; i < province.length; i++) {
            cities[i - 1] = province[i][0];
        }
        cityWheel.setViewAdapter(new TextAdapter(context, Arrays.asList(cities)));
        cityWheel.setCurrentItem(0);
        // Called directly because setCurrentItem(0) notifies the city listener only when the index
        // changes; if it was already 0, the districts would otherwise keep the previous city's
        // list.
        updateDistricts();
    }

    private void updateDistricts() {
        String[] city = AREAS[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem() + 1];
        // subList(1, length) drops the city name; for example, the "上海市" row gives 黄浦区, 徐汇区, 静安区
        // and 浦东新区.
        districtWheel.setViewAdapter(new TextAdapter(context, Arrays.asList(city).subList(1, city.length)));
        districtWheel.setCurrentItem(0);
    }

    private static List<String> provinceNames() {
        String[] names = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            names[i] = AREAS[i][0][0];
        }
        return Arrays.asList(names);
    }

    /**
     * Adapter over a fixed string list that uses the base class's in-code TextView rows.
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final List<String> items;

        TextAdapter(Context context, List<String> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
