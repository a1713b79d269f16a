package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.AboutQuestionsActivity;
import app.rensarex.MyInfoActivity;
import app.rensarex.MySettingActivity;
import app.rensarex.OpinionActivity;
import app.rensarex.SystemMsgActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.MyInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.MyInfoResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.BlurUtil;
import com.sylarix.module.util.StringUtil;
import com.widget.RoundedImageView;

import java.io.IOException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我
 *         用户中心fragment
 */
public class MeFragment extends U1CityFragment 
{

	// 个人头像
	private RoundedImageView userImage;
	// 昵称
	private TextView userName;
	// 系统消息入口
	private ImageView messageIcon;
	private ImageView ivMessageRemind;
     // 编辑进入个人详情图标
	private ImageView editMyInfo;
	// 模糊背景
	private RelativeLayout myInfoDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The two true flags are passed to U1CityFragment, whose handling of them is not shown
		// here.
		return super.onCreateView(inflater, container, R.layout.fragment_me,
				true, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	

	@Override
	public void initView() {
		userImage = (RoundedImageView) findViewById(R.id.me_user_image);
		userName = (TextView) findViewById(R.id.me_user_name);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		editMyInfo = (ImageView) findViewById(R.id.iv_edit_myinfo);
		myInfoDetail = (RelativeLayout) findViewById(R.id.my_info_detail);
		ivMessageRemind = (ImageView)findViewById(R.id.iv_message_remind);
	}
	@SuppressLint("NewApi")
	@Override
	public void initData() {

		GuiderApi.getInstance().getGuiderPrivateInfo(AppConfig.customerInfo.getGuideId(),
				new ResponseHandler((BaseActivity) getActivity()) {

					@Override
					public void onSuccess(JSONObject response) {
						MyInfoResponse myInfoResponse = new MyInfoResponse(response);

						MyInfoModel myInfoModel = myInfoResponse.getMyInfo();
						// The H5 base URLs are stored from this response, so anything that builds
						// share links from AppConfig depends on this request having succeeded.
						AppConfig.setDgH5Url(myInfoResponse
								.getResultString("html5Url"));
						AppConfig.setLdyH5Url(myInfoResponse
								.getResultString("ldyHtml5Url"));
						// Uses the guide's own logo when set, otherwise falls back to the head
						// image held in customerInfo.
						if (!StringUtil.isEmpty(myInfoModel.getGuiderLogo())) {
							ImageLoader.getInstance()
									.displayImage(myInfoModel.getGuiderLogo(),
											userImage);
						} else {
							// 无图情况 显示用户接口返回的头像
							ImageLoader.getInstance().displayImage(AppConfig.customerInfo.getHeadImageUrl(), userImage);
						}
						
						// The background is fetched and blurred off the main thread; with no
						// background URL the existing background stays.
						if(!StringUtil.isEmpty(myInfoModel.getGuiderBack())){
							 new BlurBackgroundTask().execute(myInfoModel.getGuiderBack());
						}
						
						if(!StringUtil.isEmpty(myInfoModel.getNick())){
							userName.setText(myInfoModel.getNick());
						} else {
							userName.setText(AppConfig.customerInfo.getUserName());
						}
					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});
		
		// The unread-message dot is refreshed on every initData, including pull-to-refresh and
		// return from the info screen.
		getMesRemind();
	}
	
	private void getMesRemind(){
		GuiderApi.getInstance().getGuiderMine(AppConfig.customerInfo.getGuideId(), new ResponseHandler((BaseActivity) getActivity()) {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Result holds a JSON string, not an object, so it is parsed a second time
					// before num is read.
					String result = response.getString("Result");
					JSONObject jsonObject = new JSONObject(result);
					int num = jsonObject.getInt("num");
					// The reminder dot is shown only when num is positive; zero or a negative
					// value hides it.
					if(num > 0){
						ivMessageRemind.setVisibility(View.VISIBLE);
					}else {
						ivMessageRemind.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(VolleyError error) {
				
			}
		});
	}

	@Override
	public void setListener() {

		findViewById(R.id.my_income).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.FAQ).setOnClickListener(this);
		findViewById(R.id.iv_set).setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		editMyInfo.setOnClickListener(this);
		userImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		
			case R.id.iv_message:
				intent = new Intent(getActivity(), SystemMsgActivity.class);
				startActivityForResult(intent, 2);
				break;
	
			case R.id.me_user_image:
				intent = new Intent(getActivity(), MyInfoActivity.class);
				startActivityForResult(intent, 1);
				break;
				
				
			case R.id.iv_edit_myinfo:
				intent = new Intent(getActivity(), MyInfoActivity.class);
				startActivityForResult(intent, 1);
				break;
	
			case R.id.iv_set:
				intent = new Intent(getActivity(), MySettingActivity.class);
				startActivity(intent, false);
				break;
	
			case R.id.feedback:
				intent = new Intent(getActivity(), OpinionActivity.class);
				startActivity(intent, false);
				break;
	
			case R.id.FAQ:
				intent = new Intent(getActivity(), AboutQuestionsActivity.class);
				startActivity(intent, false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		initData();
	}
	
     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) 
     {
	 // Request 1 comes from the info editor and reloads the whole profile; request 2 comes from
	 // the message list and only refreshes the dot. Both act only on RESULT_OK.
	 switch (requestCode) 
	{
		case 1:
			if (resultCode == getActivity().RESULT_OK) 
			{
				initData();
			}
			break;
		case 2:
			if (resultCode == getActivity().RESULT_OK) 
			{
				getMesRemind();
			}
			break;
		default:
			break;
	   }
     }

	/** 从网络加载Drawable **/
	private Drawable loadImageFromNetwork(String imageUrl) {
		// Returns null on any IO failure, and applyBlurBackground then leaves the background
		// unchanged.
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(
					new URL(imageUrl).openStream(), "image.jpg");
		} catch (IOException e) {
		}
		return drawable;
	}

	/** 后台异步加载模糊背景图 **/
	private class BlurBackgroundTask extends
			AsyncTask<String, Void, Drawable> {

		@Override
		protected Drawable doInBackground(String... params) {
			return loadImage(params);
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Drawable drawable) {
			applyBlurBackground(drawable);
		}
		
		
		protected Drawable loadImage(String... params) {
			return loadImageFromNetwork(params[0]);
		}
		
		@SuppressLint("NewApi")
		protected void applyBlurBackground(Drawable drawable) {
			if (drawable != null) {
				// Assumes the stream decoded to a BitmapDrawable; the blur radius passed is 20.
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				bitmap = BlurUtil.blur(getActivity(), bitmap, 20);
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				// Runs in onPostExecute on the main thread, as view changes require; it still runs
				// if the fragment has been detached by then.
				myInfoDetail.setBackground((Drawable) bd);
			}
		}
	}

}
