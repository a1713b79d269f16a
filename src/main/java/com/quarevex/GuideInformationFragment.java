/*
 * Lists the guider's articles page by page from the guider API. Each row's badge, colours and
 * detail text depend on the article's type. initView may first show a binding prompt whose confirm
 * button leads to the host activity's login dialog, then sets the title, item clicks and the
 * empty-state text. initData attaches the adapter before the base class runs. getData parses the
 * total and the article array from each successful response, and viewHandler runs after every
 * response to switch between the list and the empty-state view. Tapping an article opens it
 * through IntentNavigator, and tapping the empty-state image requests data again.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.main.MainActivity;

import com.adapter.U1CityAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.BindTaoBaoDialog;
import com.models.ArticleInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;
import com.util.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导购资讯页面
 */
@SuppressLint("ResourceAsColor")
public class GuideInformationFragment extends BaseListTabFragment implements
		OnClickListener {
	private static final String TAG = "GuideInformationFragment";
	private View data_none;
	private DisplayImageOptions options;
	/**
	 * Holds the last parsed page and is replaced by each successful response.
	 */
	private ArrayList<ArticleInfoModel> datas;
	/**
	 * The dialog is created only when the binding prompt is needed. clickListener uses it, so that
	 * listener only fires after it exists.
	 */
	private BindTaoBaoDialog taoBaoDialog;

	public GuideInformationFragment() {
		// Articles without a loaded picture fall back to this placeholder image.
		options = ImageOptionsUtil
				.getDisplayOptions(R.drawable.img_pic_none);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,
				R.layout.fragment_guide_information, false, true);
	}
	
	/***
	 * 初始化视图
	 */
	@Override
	public void initView(){
		super.initView();
		
		int isBindTaoBao = PrefsUtils.getIntPref(getActivity(), "isBindTaoBao");
		int selfOrderTrade = PrefsUtils.getIntPref(getActivity(), "isSelfOrderTrade");
		// The prompt appears only when both stored flags read 0. A nonzero value in either one
		// skips it.
		if(isBindTaoBao == 0 && selfOrderTrade == 0){
			taoBaoDialog = new BindTaoBaoDialog(getActivity());
			taoBaoDialog.setConfirmListener(clickListener);
			taoBaoDialog.setText("为了不影响佣金的到账"+ "\n" +"需要绑定您的淘宝账号~");
			taoBaoDialog.show();
		}
		findViewById(R.id.ibt_back).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title)).setText("导购资讯");
		lv_datas.setOnItemClickListener(this);
		// The loading indicator started here is stopped in getData only after a successful
		// response is parsed.
		startLoading();
		data_none = findViewById(R.id.data_none);
		((TextView) findViewById(R.id.textNoneData))
				.setText("暂无资讯，点击重新加载");
		// The empty-state image doubles as a reload button, which onClick handles.
		this.findViewById(R.id.image_nogoods).setOnClickListener(this);
	}
	
	/**
	 * Confirming dismisses the prompt and opens the login dialog. The cast requires the host
	 * activity to be MainActivity.
	 */
	OnClickListener clickListener =new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			taoBaoDialog.dismiss();
			((MainActivity)getActivity()).showLoginDialog();
			
		}
	};
	
	@Override
	public void setListener(){
		super.setListener();
	}
	
	@Override
	public void initData(){
		// The adapter is in place before super.initData runs, so whatever the base class starts
		// there finds it attached.
		adapter = new Adapter(getActivity());
		lv_datas.setAdapter(adapter);
		super.initData();
	}

	@Override
	protected void getData(final boolean isRefresh) {
		int guiderId = AppConfig.GuiderSession.getGuiderId();
		String key = "";
		String authToken = "";

		Logger.logError(TAG, "getData:" + "guiderId:" + guiderId + " key:" + "  " + " indexPage:" + indexPage);
		// The page size here is a fixed 20 rather than PAGE_SIZE, and the page number comes from
		// the inherited indexPage.
		GuiderApi.getInstance().getGuiderArticleList(guiderId, key, authToken, indexPage, 20, new ApiCallback(this) {

					@Override
					public void onSuccess(JsonResult result) throws
					Exception {
						if (result.isSuccess()) {
							// The payload is re-parsed as a JSON object. A missing "total" or
							// "articleList" throws JSONException, which leaves onSuccess before
							// stopLoading and viewHandler run.
							JSONObject object = new JSONObject(result.getResult().toString());
							int total = object.getInt("total");
							JSONArray array = object.getJSONArray("articleList");
							JsonParser<ArticleInfoModel> parser = new JsonParser<ArticleInfoModel>();
							datas = (ArrayList<ArticleInfoModel>) parser.parseList(array.toString(),ArticleInfoModel.class);
							stopLoading();
							executeOnLoadDataSuccess(datas, total, isRefresh);
						} else {
							// A non-success result only shows an error toast, and no rows reach
							// the base class.
							ToastUtil.showErrorToast(GuideInformationFragment.this.getActivity());
						}
						// This runs after both outcomes, so the empty-state view matches the
						// adapter's row count after each response.
						viewHandler();
					}

					@Override
					public void onRequestFinished(int requestCode) {
						// The request code is ignored, and every finished request ends the load
						// the same way.
						executeOnLoadFinish();
					}
				});
	}

	@SuppressLint("NewApi")
	class Adapter extends U1CityAdapter {
		public Adapter(Context context) {
			super(context);
		}

		@SuppressWarnings("deprecation")
		@SuppressLint({ "NewApi", "ResourceAsColor" }) @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			ArticleInfoModel model = (ArticleInfoModel)getItem(position);
			String pic_path = model.getPicUrl();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_guidle_info, null);
			}
			TextView tv_title = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_title_guidle_info);
			TextView tv_type = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_type_guidle_info);
			TextView date = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_date_guidle_info);
			TextView time = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_time_guidle_info);
			TextView store = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_store_guidle_info);
			ImageView pic = (ImageView) ViewHolderUtil.findView(convertView, R.id.img_pic_guidle_info);
			View dotted_line = ViewHolderUtil.findView(convertView, R.id.v_dotted_line);
			Logger.logError(TAG, "getRealView:" + model.toString());
			tv_title.setText(model.getTitle());
			// created must hold at least ten characters. A value starting yyyy-MM-dd is shown as
			// yyyy.MM.dd, the same rule formatTime applies.
			date.setText(model.getCreated().substring(0,10).replace("-", "."));
			// A non-empty picture URL shows the picture and hides the dotted line, and an empty
			// one does the reverse. The URL must not be null.
			if(!model.getPicUrl().isEmpty()){
				pic.setVisibility(View.VISIBLE);
				dotted_line.setVisibility(View.GONE);
				pic.setTag(pic_path);
				ImageLoader.getInstance().displayImage(pic_path, pic, options);
			}else{
				pic.setVisibility(View.GONE);
				dotted_line.setVisibility(View.VISIBLE);
			}
			// An activity row shows its time range and a one-line store list. A "guiderNew" or
			// "guiderKnowledge" row hides the time and shows its summary in up to two lines ending
			// in an ellipsis. Each type sets its own badge text, colour and background.
			if("guiderActivity".equals(model.getItemWikipediaType())){
				time.setVisibility(View.VISIBLE);
				time.setText("活动时间：" + formatTime(model.getActiveStartTime()) + "至" + formatTime(model.getActiveEndTime()));
				store.setSingleLine(true);
				store.setText("活动门店：" + model.getStoreNameList());
				tv_type.setText("活动");
				tv_type.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_red));
				tv_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_rectangle_red));
			}else if("guiderNew".equals(model.getItemWikipediaType())){
				time.setVisibility(View.GONE);
				tv_type.setText("专题");
				store.setSingleLine(false);
				store.setText(model.getSummary());
				store.setMaxLines(2);
				store.setEllipsize(TruncateAt.END);
				tv_type.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_bule));
				tv_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_rectangle_bule));
			}else if("guiderKnowledge".equals(model.getItemWikipediaType())){
				time.setVisibility(View.GONE);
				tv_type.setText("知识");
				store.setText(model.getSummary());
				store.setSingleLine(false);
				store.setMaxLines(2);
				store.setEllipsize(TruncateAt.END);
				tv_type.setTextColor(getActivity().getResources().getColor(R.color.shape_rectangle_org));
				tv_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_rectangle_org));
			}
		return convertView;}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The adapter row is taken one below the clicked list position. A null item opens nothing.
		ArticleInfoModel item = (ArticleInfoModel)adapter.getItem(position - 1);
		if(item != null){
			Logger.logError(TAG, "onItemClick:" + item.toString());
			IntentNavigator.openArticle((BaseActivity)getActivity(), item,false, false);
		}
	}

	@Override
	protected void viewHandler() {
		if(adapter != null && adapter.getDataSize() > 0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image_nogoods:
			// Tapping the empty-state image sends a refresh request using the current indexPage.
			getData(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 截取时间的年月日，并把 - 换成 .
	 * 
	 * @return yyyy.mm.dd
	 */
	private String formatTime(String t) {
		// t must be non-null and at least ten characters long. Its first ten characters are kept
		// and hyphens become dots, so yyyy-MM-dd followed by anything becomes yyyy.MM.dd.
		t = t.substring(0, 10);
		t = t.replace("-", ".");
		return t;
	}
}
