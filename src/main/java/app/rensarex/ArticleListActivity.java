/*
 * Shows the guider's knowledge articles as a paged list with optional pictures and opens an
 * article on tap. The base list activity handles paging through indexPage and PAGE_SIZE and calls
 * getData, whose response is parsed with the "guiderKnowledgeList" key and handed to
 * executeOnLoadDataSuccess; viewHandler runs after every response. The inner Adapter picks one of
 * two row arrangements depending on whether the article has a picture.
 */
package app.rensarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.ArticleInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.ArticleListResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;

import org.json.JSONObject;

/**
 * 导购知识界面
 * 
 */

public class ArticleListActivity extends U1CityListActivity implements View.OnClickListener
{
	protected static final String	TAG	= "ArticleListActivity";
	
	private int total;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText("导购知识");
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}
	
	@Override
	public void initData()
	{
		// The adapter is attached before super.initData() so it is already in place when that call
		// runs.
		adapter = new Adapter(this);
		lv_datas.setAdapter(adapter);
		super.initData();
		lv_datas.setOnItemClickListener(mICKListener);
	}
	
	@Override
	protected void getData(final boolean isRefresh)
	{
		int guiderId=AppConfig.GuiderSession.getGuiderId();
		GuiderApi.getInstance().getGuiderKnowledge(guiderId, indexPage, PAGE_SIZE, new ResponseHandler(this)
		{
			@Override
			public void onSuccess(JSONObject response)
			{
				Logger.logError(ArticleListActivity.TAG,"GetGuiderKnowledge:" + response.toString());
				ArticleListResponse result = new ArticleListResponse(response,"total","guiderKnowledgeList");
				// viewHandler runs whether or not the server reported success.
				if(result.isSuccess())
					executeOnLoadDataSuccess(result.getArticles(), result.getTotal(), isRefresh);
				viewHandler();
			}
			
			@Override
			public void onFailure(VolleyError error)
			{
				viewHandler();
			}
		});
	}
	
	private AdapterView.OnItemClickListener	mICKListener	= new AdapterView.OnItemClickListener()
												{
													@Override
													public void onItemClick(AdapterView < ? > parent, View view, int position, long id)
													{
														// Position minus one skips the row shown ahead of
														// the first article; a null item means nothing
														// opens.
														ArticleInfoModel model = (ArticleInfoModel) adapter.getItem(position - 1);
														if (null != model)
															IntentNavigator.openArticle(ArticleListActivity.this, model, false,false);
													}
												};
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ibt_back:
				Intent intent = new Intent();
				// Back returns RESULT_OK with an empty intent before closing.
				setResult(Activity.RESULT_OK, intent);
				finishAnimation();
				break;
		}
	}
	
	class Adapter extends U1CityAdapter
	{
		public Adapter(Context context)
		{
			super(context);
		}
		
		@Override
		protected View getRealView(int position, View view, ViewGroup parent)
		{
			ArticleInfoModel model = (ArticleInfoModel) getItem(position);
			if (null == view)
			{
				view = inflater.inflate(R.layout.item_article, null);
			}
			ImageView iv_pic = (ImageView) ViewHolderUtil.getView(view, R.id.iv_pic);
			TextView tv_title = (TextView) ViewHolderUtil.getView(view, R.id.tv_title);
			TextView tv_content = (TextView) ViewHolderUtil.getView(view, R.id.tv_content);
			TextView tv_time = (TextView) ViewHolderUtil.getView(view, R.id.tv_time);
			tv_title.setText(model.getTitle());
			tv_content.setText(model.getSummary());
			tv_time.setText(model.getCreated());
			// With a picture the row shows image and summary and hides the date; without one only
			// the title and date show. Each visibility is set in both branches because rows are
			// recycled.
			if (!StringUtil.isEmpty(model.getPicUrl()))
			{
				ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_pic);
				iv_pic.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.VISIBLE);
				tv_time.setVisibility(View.GONE);
			}
			else
			{
				iv_pic.setVisibility(View.GONE);
				tv_content.setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the rows when a started activity returns, so any change to the shown models
		// appears.
		adapter.notifyDataSetChanged();
	}
}
