/*
 * Runs the screen for composing a post: a text body of at most 1000 characters, one or more
 * pictures and an optional list of linked products, which are then passed to
 * PublishedStateActivity. Pictures live in the static lists of BitmapLoader (pathList,
 * cachedBitmaps, selectedBitmaps), which PicActivity and the camera fill. GridAdapter.loading
 * decodes those paths on a background thread, then posts message 1 to handler, which refreshes the
 * grid on the main thread. Products come back from GuiderGoodsAddActivity through
 * onActivityResult, replace ductInfoList and are shown by ShoppingAdapter. Both back paths call
 * clearImage, so the shared static lists are empty when the screen is next opened.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.common.Logger;
import com.models.GuiderDynamicItemInfo;
import com.models.ProductInfo;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.umeng.message.proguard.g;
import com.util.BitmapLoader;
import com.util.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 
 * @Description:编辑动态的界面:添加关联商品;上传多张图片
 * 
 */
@SuppressLint("SimpleDateFormat")
public class EditingCompilerActivity extends DaogouBaseActivity
{
	private static final String TAG = "NewCompilerActivity";

	/**
	 * Request codes must stay distinct so onActivityResult can tell results apart: 0 for the
	 * camera, 2 and 3 below, and 7 for the publish screen.
	 */
	private static final int TAKE_PICTURE = 0;
	@SuppressLint("HandlerLeak")
	private GridAdapter adapter;
	private ShoppingAdapter shoppingAdapter;
	private LayoutInflater inflater;
	/**
	 * Set by photo() before the camera starts, then read in the TAKE_PICTURE branch of
	 * onActivityResult to add the shot to pathList.
	 */
	private String path = "";// 拍照文件路径
	/**
	 * Maps each decoded path to its bitmap, so a delete, which only knows the bitmap by grid
	 * position, can find the path to drop from pathList.
	 */
	private LinkedHashMap<String/* path */, Bitmap/* bitmap */> comparisonMap = new LinkedHashMap<String, Bitmap>();
	/**
	 * Sent to the product picker as the current selection and to the publish screen, and replaced
	 * by whatever list the picker returns.
	 */
	private ArrayList<ProductInfo> ductInfoList = new ArrayList<ProductInfo>();
	private ProgressDialog progressDialog;
	private ImageView showiconIv;
	private EditText inputTitleEt;
	private TextView numshoppingTv;
	private TextView rightBtnTv;
	private ExactlyGridView noScrollgridview;
	private ExactlyGridView shopingGv;
	/**
	 * Set by the title watcher when the text passes 1000 characters; the publish button refuses to
	 * continue while it is true.
	 */
	private boolean isWolder;
	/**
	 * Holds the CharSequence passed to beforeTextChanged, which afterTextChanged then measures.
	 */
	private CharSequence temp = "";
	public static final int ADD_SHOPPING = 2;
	public static final int ADD_ICON = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base class takes the content layout and the title bar layout.
		super.onCreate(savedInstanceState, R.layout.activity_newdynamic, R.layout.title_default);
	}

	@Override
	public void initView()
	{
		super.initView();
		inflater = LayoutInflater.from(this.getApplicationContext());

		findViewById(R.id.ll_addshop).setOnClickListener(clickListener);// 添加关联商品
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.tv_title)).setText("新增动态");// 标题

		numshoppingTv = (TextView) findViewById(R.id.tv_numshopping);
		String str = ductInfoList.size() + " 件";
		// The counter reads "0 件" here, length 3, so end is 1 and only the digit "0" turns red;
		// later updates use "N件" with no space and length minus 1 for the same effect.
		SpannableStringBuilder style = setTVColor(0, str, str.length() - 2);
		numshoppingTv.setText(style);
		rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
		rightBtnTv.setVisibility(View.VISIBLE);
		rightBtnTv.setText("发布");
		inputTitleEt = (EditText) findViewById(R.id.et_inputTitle);// 标题输入框
		showiconIv = (ImageView) findViewById(R.id.iv_showicon);// 上传图片
		noScrollgridview = (ExactlyGridView) findViewById(R.id.gv_data);
		shopingGv = (ExactlyGridView) findViewById(R.id.gv_shoping);

		inputTitleEt.addTextChangedListener(new TextWatcher()
		{
			private int selectionStart = 0;
			private int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				selectionStart = inputTitleEt.getSelectionStart();
				selectionEnd = inputTitleEt.getSelectionEnd();
				LogUtil.log("main", "selectionStart" + selectionStart);
				// Example: with 1005 characters the toast reports 5 over the limit and isWolder
				// becomes true until the text drops to 1000 or fewer.
				if (temp.length() > 1000)
				{
					ToastUtil.showToast(getApplicationContext(), "输入的字数已满,已超出" + (temp.length() - 1000) + "字");
					isWolder = true;
				}
				else
				{
					isWolder = false;
				}
			}
		});
	}

	@Override
	public void initData()
	{
		super.initData();
		// The loading indicator from the base class is hidden one second after data setup, on the
		// main thread.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				stopLoading();
			}
		}, 1000);
		setListener();
	}

	public void setListener()
	{
		Logger.logError(TAG, "--------开始=" + BitmapLoader.cachedBitmaps.size());
		showiconIv.setOnClickListener(clickListener);
		adapter = new GridAdapter(this);
		// Starts the first background decode of any paths already in BitmapLoader before the grid
		// is attached.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// getCount is one more than the picture count, so this position is the trailing
				// add tile; cachedBitmaps is cleared here and refilled by loading() when the
				// ADD_ICON result arrives.
				if (position == BitmapLoader.cachedBitmaps.size())
				{
					BitmapLoader.cachedBitmaps.clear();
					Intent intent = new Intent(EditingCompilerActivity.this, PicActivity.class);
					intent.putExtra("photo", "editing");
					startActivityForResult(intent, ADD_ICON, false);
				}
			}
		});
		// 发布编辑
		rightBtnTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				com.umeng.analytics.MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicAddViewEvent");
				Intent intent = new Intent(EditingCompilerActivity.this, PublishedStateActivity.class);
				intent.putExtra("photos", "nophoto");
				String newDynamicStr = inputTitleEt.getText().toString().trim();// 输入的动态内容字符串
				GuiderDynamicItemInfo info = new GuiderDynamicItemInfo();

				int size = newDynamicStr.length();

				// Checks run in order: empty text, over the length limit, no pictures, no
				// products; only the last case asks first, through a dialog, whether to publish
				// without products.
				if (!StringUtils2.isEmpty(newDynamicStr))
				{
					info.setContent(newDynamicStr);
					if (isWolder)
					{
						ToastUtil.showToast(EditingCompilerActivity.this, "输入的字数已满,已超出" + (size - 1000) + "字");
					}
					else
					{
						if (BitmapLoader.cachedBitmaps.size() == 0)
						{
							ToastUtil.showToast(EditingCompilerActivity.this, "至少上传一张图片！");
						}
						else
						{
							if (ductInfoList.isEmpty())
							{
								showDialog(0, "您未添加关联商品，是否要发布？");
							}
							else
							{
								intent.putExtra("info", info);
								intent.putExtra("ductInfoList", ductInfoList);
								startActivityForResult(intent, 7, true);
							}
						}
					}
				}
				else
				{
					ToastUtil.showToast(EditingCompilerActivity.this, "动态信息不能为空！");
				}
			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.iv_deleter:// 删除
				// The tag is the grid position set in GridAdapter.getView, so it indexes
				// cachedBitmaps directly.
				int showid = (Integer) v.getTag();
				if (BitmapLoader.cachedBitmaps.size() > 0)
				{
					Bitmap curBitmap = BitmapLoader.cachedBitmaps.get(showid);
					BitmapLoader.cachedBitmaps.remove(showid);

					comparisonMap.size();
					// Every path whose bitmap equals the removed one is dropped from pathList, so
					// the next loading() pass does not decode it back into the grid.
					for (String key : comparisonMap.keySet())
					{
						if (comparisonMap.get(key).equals(curBitmap))
						{
							if (BitmapLoader.pathList.contains(key))
							{
								BitmapLoader.pathList.remove(key);
							}
						}
					}
					if (BitmapLoader.selectedBitmaps.contains(curBitmap))
					{
						BitmapLoader.selectedBitmaps.remove(curBitmap);
					}
				}
				adapter.notifyDataSetChanged();
				// With no pictures left, the single upload icon replaces the grid.
				if (BitmapLoader.cachedBitmaps.size() == 0)
				{
					showiconIv.setVisibility(View.VISIBLE);
					noScrollgridview.setVisibility(View.GONE);
				}

				break;
			case R.id.iv_delshopping:// 商品删除
				// The tag is the row position set in ShoppingAdapter.getRealView; the adapter is
				// emptied and refilled from ductInfoList after the removal.
				int shopingid = (Integer) v.getTag();
				shoppingAdapter.clear();
				ductInfoList.remove(shopingid);
				shoppingAdapter.addData(ductInfoList);
				shoppingAdapter.notifyDataSetChanged();
				String str = ductInfoList.size() + "件";
				// Example: two products give "2件", length 2, so the red span covers index 0 to 1,
				// the number only.
				SpannableStringBuilder style = setTVColor(0, str, str.length() - 1);
				numshoppingTv.setText(style);
				break;
			case R.id.ibt_back:
				// Leaving through the title bar back button clears the shared picture lists as the
				// back key does.
				finishAnimation();
				clearImage();
				break;
			case R.id.ll_addshop:// 添加关联商品
				com.umeng.analytics.MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicAddProductEvent");
				Intent intent = new Intent(EditingCompilerActivity.this, GuiderGoodsAddActivity.class);
				intent.putExtra("selectProducts", ductInfoList);
				startActivityForResult(intent, ADD_SHOPPING, false);
				break;
			case R.id.iv_showicon:
				// This dialog is dismissed in the ADD_ICON branch of onActivityResult once the
				// picker returns.
				progressDialog = ProgressDialog.show(EditingCompilerActivity.this, null, "正在加载图片...");
				Intent intentDB = new Intent(EditingCompilerActivity.this, PicActivity.class);
				intentDB.putExtra("photo", "editing");
				startActivityForResult(intentDB, ADD_ICON, false);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Product pictures show the list_nopic drawable while loading or when they fail.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.list_nopic);

	// 查看本地或点击添加的图片的适配器
	@SuppressLint("HandlerLeak")
	private class GridAdapter extends BaseAdapter
	{
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape()
		{
			return shape;
		}

		public void setShape(boolean shape)
		{
			this.shape = shape;
		}

		public GridAdapter(Context context)
		{
		}

		private void update()
		{
			loading();
		}

		public int getCount()
		{
			// One extra cell for the add tile after the pictures.
			return (BitmapLoader.cachedBitmaps.size() + 1);
		}

		public Object getItem(int position)
		{

			return null;
		}

		public long getItemId(int position)
		{

			return 0;
		}

		public void setSelectedPosition(int position)
		{
			selectedPosition = position;
		}

		public int getSelectedPosition()
		{
			return selectedPosition;
		}

		@SuppressLint("SimpleDateFormat")
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) ViewHolderUtil.get(convertView, R.id.item_grida_image);
			ImageView ibDeleteImage = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_deleter);
			ibDeleteImage.setTag(position);
			ibDeleteImage.setOnClickListener(clickListener);

			// The add tile sits after the last picture; once the list holds PicActivity.MAX_PICS
			// pictures it falls at position MAX_PICS and is hidden, so the grid offers no more
			// additions.
			if (position == BitmapLoader.cachedBitmaps.size())
			{
				ibDeleteImage.setVisibility(View.INVISIBLE);
				image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_addicon));
				if (position == PicActivity.MAX_PICS)
				{
					image.setVisibility(View.GONE);
				}
			}
			else
			{
				ibDeleteImage.setVisibility(View.VISIBLE);
				image.setImageBitmap(BitmapLoader.cachedBitmaps.get(position));
			}
			return convertView;
		}

		/**
		 * Runs off the main thread, so it only changes the lists and hands view updates to
		 * handler; an IOException from one path stops decoding of the remaining paths, but the
		 * merge and the message below still run.
		 */
		public void loading()
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					int j;
					if (BitmapLoader.pathList.size() > 0)
					{
						try
						{
							for (j = 0; j < BitmapLoader.pathList.size(); j++)
							{
								String path = BitmapLoader.pathList.get(j);
								// Each path is decoded through BitmapLoader.loadSampledBitmap and
								// recorded in comparisonMap so deletes can map the bitmap back to
								// its path.
								Bitmap bitmap = BitmapLoader.loadSampledBitmap(path);
								if (!BitmapLoader.cachedBitmaps.contains(bitmap))
								{
									BitmapLoader.cachedBitmaps.add(bitmap);
									comparisonMap.put(path, bitmap);
								}
							}
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}
					// Bitmaps from selectedBitmaps are merged in after the decoded paths, so they
					// follow them in the grid.
					for (int i = 0; i < BitmapLoader.selectedBitmaps.size(); i++)
					{
						if (!BitmapLoader.cachedBitmaps.contains(BitmapLoader.selectedBitmaps.get(i)))
						{
							BitmapLoader.cachedBitmaps.addAll(BitmapLoader.selectedBitmaps);
						}
					}
					// Views may only be touched on the main thread, so the refresh goes through
					// handler with what set to 1.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}).start();
		}
	}// 适配器结束

	public String getString(String s)
	{
		String path = null;
		if (s == null)
		{
			return "";
		}
		for (int i = s.length() - 1; i > 0; i--)
		{
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may update views.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				Logger.logError(TAG, "--------Bimp.drr.size()=" + BitmapLoader.pathList.size());
				// Swaps the upload icon for the grid once at least one picture exists.
				if (BitmapLoader.cachedBitmaps.size() > 0)
				{
					showiconIv.setVisibility(View.GONE);
					noScrollgridview.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The camera writes the full image to a file under myimage on external storage, named by the
	 * current time in milliseconds, because its Uri is passed as EXTRA_OUTPUT; the path is kept
	 * for the TAKE_PICTURE result.
	 */
	public void photo()
	{
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Empties the three static BitmapLoader lists and the path map, so no pictures carry over to
	 * the next time the screen opens.
	 */
	private void clearImage()
	{
		if (BitmapLoader.cachedBitmaps.size() > 0)
		{
			BitmapLoader.cachedBitmaps.clear();
		}
		if (BitmapLoader.pathList.size() > 0)
		{
			BitmapLoader.pathList.clear();
		}
		if (BitmapLoader.selectedBitmaps.size() > 0)
		{
			BitmapLoader.selectedBitmaps.clear();
		}
		if (comparisonMap.size() > 0)
		{
			comparisonMap.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.logError(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);
		switch (requestCode)
		{
		case TAKE_PICTURE:
			// A shot is kept only when the camera reports RESULT_OK and fewer than MAX_PICS paths
			// are stored.
			if ((BitmapLoader.pathList.size() < PicActivity.MAX_PICS) && resultCode == RESULT_OK)
			{
				BitmapLoader.pathList.add(path);
			}
			break;
		// The product list is replaced by the list returned from the product picker. When no data
		// comes back (the picker was left with the back key), the products stay as they were.
		case ADD_SHOPPING:
			// No data means the picker was left without a result, so the current products stay as
			// they are.
			if (data == null)
			{
				break;
			}
			if (ductInfoList != null)
			{
				ductInfoList.clear();
			}
			// A fresh adapter is built for each result and attached to shopingGv.
			shoppingAdapter = new ShoppingAdapter(this.getApplicationContext());
			shoppingAdapter.clear();
			if (data != null)
			{
				// The returned list replaces ductInfoList outright, so removals made in the picker
				// are kept too.
				ductInfoList = (ArrayList<ProductInfo>) data.getSerializableExtra("shoppingdetels");
				shoppingAdapter.addData(ductInfoList);
				if (shopingGv != null)
				{
					shopingGv.setAdapter(shoppingAdapter);
				}
				String str = ductInfoList.size() + "件";
				SpannableStringBuilder style = setTVColor(0, str, str.length() - 1);
				numshoppingTv.setText(style);
			}
			break;
		case ADD_ICON:
			// The dialog exists only when the picker was opened from the upload icon; opening it
			// from the add tile leaves it null or already dismissed.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			if (adapter != null)
			{
				// Re-runs loading() so paths chosen in PicActivity are decoded into the grid.
				adapter.update();
			}
			// This check may run before the background decode finishes, which is why handler case
			// 1 repeats it after loading.
			if (BitmapLoader.cachedBitmaps.size() > 0)
			{
				showiconIv.setVisibility(View.GONE);
				noScrollgridview.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	// 选择关联商品的适配器
	private class ShoppingAdapter extends U1CityAdapter<g>
	{

		public ShoppingAdapter(Context context)
		{
			super(context);
		}

		@Override
		protected View getRealView(final int position, View convertView, ViewGroup parent)
		{
			// Items are the ProductInfo objects added from ductInfoList through addData.
			ProductInfo itemInfo = (ProductInfo) getItem(position);
			Logger.logError(TAG, "------ductInfoList==getview------" + ductInfoList.size());
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_shopping, null);
			}
			ImageView image = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_shopping);
			ImageView iv_delshopping = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_delshopping);
			// The position tag lets the iv_delshopping case in clickListener remove the matching
			// entry from ductInfoList.
			iv_delshopping.setTag(position);
			iv_delshopping.setOnClickListener(clickListener);

			// The picture URL of the product is loaded asynchronously into the row with the shared
			// options.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(itemInfo.getPicUrl(), image, options);
			return convertView;
		}
	}

	// 更改TV字体的颜色
	private SpannableStringBuilder setTVColor(int start, String str, int end)
	{
		// SPAN_EXCLUSIVE_INCLUSIVE means text typed at the end of the span would also be red,
		// while text inserted at its start would not.
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	// 返回键：关闭界面并清除已选图片
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The back key clears the shared picture lists as the title bar back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishAnimation();
			clearImage();
		}
		return false;
	}

	// 提示对话框
	private void showDialog(int requestCode, String promp)
	{
		// The positive button publishes without products; the negative one opens the product
		// picker exactly as the ll_addshop tap does.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(promp).setPositiveButton("继续发布", new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				com.umeng.analytics.MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicNoAddProductContinuePostEvent");
				Intent intent = new Intent(EditingCompilerActivity.this, PublishedStateActivity.class);
				// The text is read again here, so edits made while the dialog was open would be
				// published.
				String newDynamicStr = inputTitleEt.getText().toString().trim();// 输入的动态内容字符串

				GuiderDynamicItemInfo info = new GuiderDynamicItemInfo();
				info.setContent(newDynamicStr);

				intent.putExtra("info", info);
				intent.putExtra("ductInfoList", ductInfoList);
				// Uses the same extras as the main publish path, with ductInfoList sent though
				// empty.
				intent.putExtra("photos", "nophoto");
				startActivityForResult(intent, 7, true);
			}
		}).setNegativeButton("添加关联商品", new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				com.umeng.analytics.MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicNoAddProductClickAddEvent");
				// 添加商品
				Intent intent = new Intent(EditingCompilerActivity.this, GuiderGoodsAddActivity.class);
				intent.putExtra("selectProducts", ductInfoList);
				startActivityForResult(intent, ADD_SHOPPING, false);
			}
		}).show();
	}
}
