/*
 * Turns app actions into calls on one remote server. Most public methods pack their arguments into
 * a JSONObject, or a string map, under fixed key names. They then pass it, with a "Service.Method"
 * action name, AppConfig.serverUrl and the caller's ResponseHandler or ApiCallback, to a single
 * shared HttpRequester. Callers reach the methods through getInstance, so every call goes through
 * that one requester. Most methods send with request; a few call sign on a partly built payload,
 * add more fields, then send with requestPresigned. Payload building sits in a try block whose
 * catch prints the stack trace and falls through to sending whatever fields were already set.
 */
package com.api;

import android.annotation.SuppressLint;

import com.common.App;
import com.common.AppConfig;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.HttpRequester;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the lazily created singleton, the class keeps no state besides the requester, so
 * requests share nothing else between them. The suppressed lint check covers the two
 * SimpleDateFormat objects built without an explicit Locale in the image-upload methods.
 */
@SuppressLint("SimpleDateFormat")
public class GuiderApi {
	/**
	 * The one instance handed out by getInstance; it stays null until the first call to
	 * getInstance.
	 */
	private static GuiderApi instance = null;
	/**
	 * Built once, with the application context, when the singleton is created, so App.getContext()
	 * must already return a usable context at the first getInstance call. Every request method in
	 * the class sends through this object.
	 */
	private HttpRequester requester = new HttpRequester(App.getContext());

	/**
	 * Creates the instance on the first call and returns that same object on every later call. A
	 * view passed to bindView therefore reaches the same requester that every other caller uses.
	 */
	public static GuiderApi getInstance() {
		if (instance == null) {
			instance = new GuiderApi();
		}

		return instance;
	}

	/**
	 * Passes the view straight to the shared requester; what is done with it is up to
	 * HttpRequester. cancelRequests takes an object of the same type and hands it to the request
	 * queue's cancelAll.
	 */
	public void bindView(Object view) {
		requester.bindView(view);
	}

	/**
	 * 导购是否存在
	 * 
	 * @param userNick
	 * @param responseHandler
	 */
	public void isGuiderExist(String userNick, ResponseHandler responseHandler) {
		// sign runs here on an object that is still empty, and UserNick is put only afterwards, so
		// the nick is not present when sign receives the object. Moving the put above sign would
		// change what sign sees.
		JSONObject requestInfo = new JSONObject();
		try {
			requester.sign(requestInfo, "ShopSupport.IsExistGuider");
			requestInfo.put("UserNick", userNick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent with requestPresigned instead of request, to match the explicit sign call above.
		// The action string must stay identical to the one given to sign.
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.IsExistGuider", requestInfo, responseHandler);
	}

	/**
	 * 获取个人首页
	 * 
	 * @param guiderId
	 * @param responseHandler
	 */
	public void getGuiderHome(int guiderId, ResponseHandler responseHandler) {
		// The int id is stored as a JSON number. Sibling methods that take the guider id as a
		// String store it as a JSON string, so the same GuiderId key travels in either form
		// depending on which method the caller picks.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderHome", requestInfo, responseHandler);
	}

	/**
	 * 获取橱柜内商品分类
	 * 
	 * @param guiderId
	 * @param businessId
	 * @param responseHandler
	 */
	public void getGuiderProductTypeList(int guiderId, int businessId, ResponseHandler responseHandler) {
		// Both ids go out as JSON numbers. Nothing here checks them, so zero or negative values
		// are sent as they are.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("BusinessId", businessId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderProductTypeList", requestInfo, responseHandler);
	}

	/**
	 * 检测APP版本号
	 * 
	 * @param version
	 * @param appType
	 * @param responseHandler
	 */
	public void getGuiderVersionInfo(String version, String appType, ResponseHandler responseHandler) {
		// AppType goes out as the literal "android". getGuiderVersionInfoForApp is the variant
		// that forwards its appType argument to the same GetGuiderVersionInfo action.
		JSONObject requestInfo = new JSONObject();
		try {
			// With org.json, putting a null value removes the key rather than storing JSON null. A
			// null version therefore leaves Version out of the payload entirely, and the same
			// holds for every String argument in this class.
			requestInfo.put("Version", version);
			requestInfo.put("AppType", "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderVersionInfo", requestInfo, responseHandler);
	}

	/**
	 * 获取淘宝参数
	 * 
	 * @param userId
	 * @param codeId
	 * @param platformId
	 * @param shareId
	 * @param shareType
	 * @param responseHandler
	 */
	public void getTaoCoin(int userId, int codeId, int platformId, int shareId, int shareType, ResponseHandler responseHandler) {
		// Targets the IMiniApp service instead of ShopSupport. All five ids are sent as JSON
		// numbers with no range checks.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("UserId", userId);
			requestInfo.put("CodeId", codeId);
			requestInfo.put("PlatformId", platformId);
			requestInfo.put("ShareId", shareId);
			requestInfo.put("ShareType", shareType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "IMiniApp.GetTaoCoin", requestInfo, responseHandler);
	}

	/**
	 * 提交收藏信息
	 * 
	 * @param userId
	 * @param transationId
	 * @param collectStatus
	 * @param collectType
	 * @param platformId
	 * @param responseHandler
	 */
	public void commitBeeCollectInfo(int userId, String transationId, String collectStatus, int collectType, int platformId,
			ResponseHandler responseHandler) {
		// One of the four calls here outside the ShopSupport service, together with getTaoCoin,
		// submitShareInfo and submitShare. The String arguments become JSON strings and the ints
		// become numbers.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("UserId", userId);
			requestInfo.put("BusinessId", transationId);
			requestInfo.put("CollectTypeId", collectStatus);
			requestInfo.put("CollectType", collectType);
			requestInfo.put("Status", platformId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "BeeSupport.CommitBeeCollectInfo", requestInfo, responseHandler);
	}

	/**
	 * 获取导购商品列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param productType
	 * @param typeId
	 * @param keyWord
	 * @param orderType
	 * @param orderId
	 * @param responseHandler
	 */
	public void getNewGuiderProduct(String guiderId, int pageIndex, String productType, String typeId, String keyWord, int orderType,
			int orderId, ResponseHandler responseHandler) {
		// PageSize is fixed at 20 rather than taken as a parameter, so the caller chooses only
		// which page. guiderId, productType and typeId go out as JSON strings, and orderType and
		// orderId as numbers.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("KeyWord", keyWord);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", 20);
			requestInfo.put("ProductType", productType);
			requestInfo.put("TypeId", typeId);
			requestInfo.put("OrderType", orderType);
			requestInfo.put("OrderId", orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetNewGuiderProduct", requestInfo, responseHandler);
	}

	/**
	 * 获取导购商品列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param productType
	 * @param typeId
	 * @param keyWord
	 * @param orderType
	 * @param orderId
	 * @param responseHandler
	 */
	public void getNewGuiderProductPage(String guiderId, int pageIndex, String productType, String typeId, String keyWord, int orderType,
			int orderId, ResponseHandler responseHandler) {
		// Builds the same eight keys, including the fixed PageSize of 20, and calls the same
		// GetNewGuiderProduct action as getNewGuiderProduct; the two methods differ only in name.
		// A change to one payload needs the same change in the other if callers expect them to
		// match.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("KeyWord", keyWord);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", 20);
			requestInfo.put("ProductType", productType);
			requestInfo.put("TypeId", typeId);
			requestInfo.put("OrderType", orderType);
			requestInfo.put("OrderId", orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetNewGuiderProduct", requestInfo, responseHandler);
	}

	/**
	 * 添加分享记录
	 * 
	 * @param userId
	 * @param platformId
	 * @param typeId
	 * @param shareType
	 * @param localItemId
	 * @param responseHandler
	 */
	public void submitShareInfo(int userId, int platformId, int typeId, int shareType, String localItemId, ResponseHandler responseHandler) {
		// localItemId is sent under the BusinessId key as a JSON string. submitShare posts to the
		// same BeeSupport.SubmitShareInfo action with the id as a number, no TypeId, and an extra
		// Token.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("UserId", userId);
			requestInfo.put("PlatformId", platformId);
			requestInfo.put("TypeId", typeId);
			requestInfo.put("ShareType", shareType);
			requestInfo.put("BusinessId", localItemId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "BeeSupport.SubmitShareInfo", requestInfo, responseHandler);
	}

	/**
	 * 获取客户列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param keyword
	 * @param customerType
	 * @param responseHandler
	 */
	public void getGuiderCustomerList(int guiderId, int pageIndex, int pageSize, String keyword, int customerType,
			ResponseHandler responseHandler) {
		// Unlike the product list, the page size here comes from the caller. An empty keyword is
		// sent as an empty string, while a null keyword leaves the Keyword key out.
		// getCustomerList with an int first argument sends these same keys through an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("CustomerType", customerType);
			requestInfo.put("Keyword", keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCustomerList", requestInfo, responseHandler);
	}

	/**
	 * 获取动态列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getGuiderDynamicList(String guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// GuiderId is taken as a String here and sent as a JSON string, while the paging values
		// are numbers.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicList", requestInfo, responseHandler);
	}

	/**
	 * 删除动态
	 * 
	 * @param dynamicId
	 * @param responseHandler
	 */
	public void deleteGuiderDynamic(String dynamicId, ResponseHandler responseHandler) {
		// deleteDynamic sends this identical one-key payload to the same DeleteGuiderDynamic
		// action, but calls start and reports to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("DynamicId", dynamicId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamic", requestInfo, responseHandler);
	}

	/**
	 * 发布动态上传图片
	 * 
	 * @param responseHandler
	 * @param imgPath
	 *            未使用
	 * @param imageInfo
	 * @param picType
	 */
	public void postGuiderImage(ResponseHandler responseHandler, String imgPath, String imageInfo, String picType) {

		// Builds the upload file name as this prefix, then a 17-digit local timestamp, then
		// ".jpg". The digits are year(4), month(2), day(2), hour(2), minute(2), second(2) and
		// millisecond(3), so pictures uploaded one after another get names of their own.
		String result = "logo_13505";
		// Uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssSSS");
		// Read once, so all seventeen digits of the name come from the same instant.
		Date curDate = new Date(System.currentTimeMillis());

		// Three replace calls strip the "-", " " and ":" separators. This turns the 22-character
		// formatted time into 17 digits.
		String str = formatter.format(curDate).replace("-", "");
		String str1 = str.replace(" ", "");
		String str3 = str1.replace(":", "");
		result += str3;
		result += ".jpg";
		// Built as a string map rather than a JSONObject, so each value must already be text
		// before it is stored.
		Map<String, String> requestParams = new HashMap<String, String>();
		try {
			requestParams.put("ImageName", result);
			// If AppConfig.customerInfo is null, this line throws inside the try block. The catch
			// prints it, so sign and the ImageData put are skipped, and the request still goes out
			// holding only ImageName.
			requestParams.put("GuiderId", "" + AppConfig.customerInfo.getGuiderId());
			requestParams.put("PicType", picType);
			// ImageName, GuiderId and PicType are in the map when sign runs. ImageData is added
			// afterwards, so the image content is not part of what sign receives.
			requester.sign(requestParams, "ShopSupport.PostGuiderPostImageTwoUrl");
			requestParams.put("ImageData", imageInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.PostGuiderPostImageTwoUrl", requestParams, responseHandler);
	}

	/**
	 * 发布动态
	 * 
	 * @param guiderId
	 * @param dynamicTitle
	 * @param ids
	 * @param imageUrl
	 * @param responseHandler
	 */
	public void commitGuiderDynamic(int guiderId, String dynamicTitle, String ids, String imageUrl, ResponseHandler responseHandler) {
		// The two list fields are single strings joined by the caller, as the inline notes below
		// describe. This method only places them in the payload.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			// ；隔开的图片名字
			requestInfo.put("PicUrlList", imageUrl);
			// ;隔开的图片id(ItemId和ItemName)
			requestInfo.put("LocalItemIdList", ids);

			// GuiderId, PicUrlList and LocalItemIdList are in the object when sign runs.
			// DynamicTitle is added after it, so the title is not among what sign receives; keep
			// new fields on the correct side of this call.
			requester.sign(requestInfo, "ShopSupport.CommitGuiderDynamic");
			requestInfo.put("DynamicTitle", dynamicTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.CommitGuiderDynamic", requestInfo, responseHandler);
	}

	/**
	 * 新版导购店铺信息
	 * 
	 * @param guiderId
	 * @param orderType
	 * @param orderTypeIndex
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getNewGuiderShopInfo(String guiderId, int orderType, String orderTypeIndex, int pageIndex, int pageSize,
			ResponseHandler responseHandler) {
		// OrderTypeIndex is taken as a String and sent as a JSON string, while OrderType and the
		// paging values are numbers.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("OrderType", orderType);
			requestInfo.put("OrderTypeIndex", orderTypeIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetNewGuiderShopInfo", requestInfo, responseHandler);
	}

	/**
	 * 编辑传图片名字
	 * 
	 * @param guiderId
	 * @param guiderShopName
	 *            ,导购昵称
	 * @param logoImg
	 * @param backImg
	 * @param guiderIntroduction
	 *            ,导购签名
	 * @param responseHandler
	 */
	public void submitGuiderShopInfo(String guiderId, String guiderShopName, String logoImg, String backImg, String guiderIntroduction,
			ResponseHandler responseHandler) {
		// All five values are Strings. A null for any of them drops that key from the payload
		// instead of sending an empty value.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GuiderShopName", guiderShopName);
			requestInfo.put("LogoImg", logoImg);
			requestInfo.put("BackImg", backImg);
			requestInfo.put("GuiderIntroduction", guiderIntroduction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderShopInfo", requestInfo, responseHandler);
	}

	/**
	 * 推荐、取消推荐
	 * 
	 * @param guiderId
	 * @param localItemId
	 * @param recommType
	 * @param ItemType
	 * @param responseHandler
	 */
	public void updateNewGuiderProductRecomm(String guiderId, String localItemId, String recommType, String ItemType,
			ResponseHandler responseHandler) {
		// All four values are forwarded as JSON strings, with no check on recommType or ItemType.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("LocalItemId", localItemId);
			requestInfo.put("RecommType", recommType);
			requestInfo.put("ItemType", ItemType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.UpdateNewGuiderProductRecomm", requestInfo, responseHandler);
	}

	/**
	 * 获取消息列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getGuiderMessageList(int guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			// The category filter is a fixed comma-separated list of seven names, not a parameter.
			// Showing another message category means editing this string, and every caller gets
			// the same set.
			requestInfo.put("MessageFrom", "wikipedia,item,income,system,new_trade,AgentLevel,sendCoupon");
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderMessageList", requestInfo, responseHandler);
	}

	/**
	 * 获取消息详情
	 * 
	 * @param messageId
	 * @param responseHandler
	 */
	public void getGuiderMessageDetail(String messageId, ResponseHandler responseHandler) {
		// Only MessageId is sent; no guider id is attached to the detail request.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("MessageId", messageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderMessageDetail", requestInfo, responseHandler);
	}

	/**
	 * 获取设置消息
	 * 
	 * @param guiderId
	 * @param responseHandler
	 */
	public void getGuiderPrivateInfo(int guiderId, ResponseHandler responseHandler) {
		// getGuiderInfo sends the same one-key payload to GetGuiderPrivateInfo, but calls start
		// first and reports to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderPrivateInfo", requestInfo, responseHandler);
	}

	/**
	 * 修改工作站个人资料
	 * 
	 * @param guiderId
	 * @param guiderLogo
	 * @param realName
	 * @param sex
	 * @param mobile
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param guiderBack
	 * @param guiderNick
	 * @param guiderSignature
	 * @param responseHandler
	 */
	public void updateGuiderInfo(int guiderId, String guiderLogo, String realName, String sex, String mobile, String province, String city,
			String area, String address, String guiderBack, String guiderNick, String guiderSignature, ResponseHandler responseHandler) {
		// Sends twelve profile fields in one payload. updateGuiderStation sends a subset of the
		// same keys (GuiderId, GuiderLogo, GuiderBack, GuiderNick, GuiderSignature) to a different
		// action.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GuiderLogo", guiderLogo);
			requestInfo.put("RealName", realName);
			requestInfo.put("Sex", sex);
			requestInfo.put("Mobile", mobile);
			requestInfo.put("Province", province);
			requestInfo.put("City", city);
			requestInfo.put("Area", area);
			requestInfo.put("Address", address);
			requestInfo.put("GuiderBack", guiderBack);
			requestInfo.put("GuiderNick", guiderNick);
			requestInfo.put("GuiderSignature", guiderSignature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.UpdateGuiderInfo", requestInfo, responseHandler);
	}

	/**
	 * 检测APP版本号
	 * 
	 * @param responseHandler
	 */
	public void getGuiderVersionInfoForApp(String version, String appType, ResponseHandler responseHandler) {
		// Same action and keys as getGuiderVersionInfo, but AppType comes from the caller's
		// argument instead of a fixed string.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("Version", version);
			requestInfo.put("AppType", appType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderVersionInfo", requestInfo, responseHandler);
	}

	/**
	 * 提交意见
	 * 
	 * @param guiderId
	 * @param adviseContent
	 * @param mobile
	 * @param qQ
	 * @param deviceModel
	 * @param deviceSysName
	 * @param deviceSysVersion
	 * @param appVersion
	 * @param responseHandler
	 */
	public void submitGuiderAdvise(int guiderId, String adviseContent, String mobile, String qQ, String deviceModel, String deviceSysName,
			String deviceSysVersion, String appVersion, ResponseHandler responseHandler) {
		// The device model, system name and system version are all supplied by the caller. Nothing
		// in this method reads them from the device.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("AdviseContent", adviseContent);
			requestInfo.put("Mobile", mobile);
			requestInfo.put("QQ", qQ);
			requestInfo.put("DeviceModel", deviceModel);
			requestInfo.put("DeviceSysName", deviceSysName);
			requestInfo.put("DeviceSysVersion", deviceSysVersion);
			requestInfo.put("AppVersion", appVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderAdvise", requestInfo, responseHandler);
	}

	/**
	 * 获取常见问题
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getGuiderQuestionList(int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// Sends paging values only, with no guider id or session key.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderQuestionList", requestInfo, responseHandler);
	}

	/**
	 * 删除消息
	 * 
	 * @param guiderId
	 * @param messageId
	 * @param responseHandler
	 */
	public void deleteGuiderMessage(int guiderId, int messageId, ResponseHandler responseHandler) {
		// Both ids are ints and go out as JSON numbers; getGuiderMessageDetail, by contrast, takes
		// its message id as a String.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("MessageId", messageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderMessage", requestInfo, responseHandler);
	}

	/**
	 * 我的数据
	 * 
	 * @param guiderId
	 * @param responseHandler
	 */
	public void getGuiderMine(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderMine", requestInfo, responseHandler);
	}

	/**
	 * 请求卡券列表
	 * 
	 * @param guiderId
	 * @param couponType
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getGuiderCouponList(int guiderId, int couponType, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// Sends its filter under CouponType to GetGuiderCouponList. getCouponList is a separate
		// action that sends its filter under the key Type instead.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CouponType", couponType);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCouponList", requestInfo, responseHandler);
	}

	/**
	 * 旺旺/手机发送卡券
	 * 
	 * @param guiderId
	 * @param customerId
	 * @param couponId
	 * @param type
	 * @param responseHandler
	 */
	public void sendGuiderCoupon(int guiderId, String customerId, String couponId, int type, ResponseHandler responseHandler) {
		// The int type argument is sent under SendType. sendCoupon posts the same four keys to the
		// same SendGuiderCoupon action through an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerId);
			requestInfo.put("CouponId", couponId);
			requestInfo.put("SendType", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendGuiderCoupon", requestInfo, responseHandler);
	}

	/**
	 * 请求卡券记录
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param responseHandler
	 */
	public void getSendCouponRecordList(int guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetSendCouponRecordList", requestInfo, responseHandler);
	}

	/**
	 * 获取导购知识
	 */
	public void getGuiderKnowledge(int guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderKnowledge", requestInfo, responseHandler);
	}

	/**
	 * 设置动态置顶
	 */
	public void setDynamicTop(int guiderId, int dynamicId, int type, ResponseHandler responseHandler) {
		// dynamicId is an int here and goes out as a JSON number. The delete and detail calls take
		// the dynamic id as a String, but both forms use the DynamicId key.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.UpateDynamicTop", requestInfo, responseHandler);
	}

	/**
	 * 微店资料分区
	 */
	public void getGuiderRangeList(int guiderId, int BusinessId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("BusinessId", BusinessId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderRangeList", requestInfo, responseHandler);
	}

	/**
	 * 获取档案激励
	 */
	public void getGuiderArchiveExcitation(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderArchiveExcitation", requestInfo, responseHandler);
	}

	/**
	 * 发送内容给顾客
	 */
	public void sendContentToCustomer(int guiderId, int customerId, int typeId, int sendType, ResponseHandler responseHandler) {
		// All four values are ints sent as JSON numbers; typeId and sendType are passed through
		// without checks.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerId);
			requestInfo.put("TypeId", typeId);
			requestInfo.put("SendType", sendType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendContentToCustomer", requestInfo, responseHandler);
	}

	/**
	 * 获取文章列表
	 */
	public void getGuiderArticleList(int guiderId, String searchKeyword, String ItemWikipediaType, int pageIndex, int pageSize,
			ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Keyword", searchKeyword);
			requestInfo.put("ItemWikipediaType", ItemWikipediaType);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderArticleList", requestInfo, responseHandler);
	}

	/**
	 * 按标签获取顾客列表
	 */
	public void getCustomerListWithTagIds(int guiderId, String tagIds, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// tagIds is one string. Any joining of several tag ids has to be done by the caller before
		// this call.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("TagIds", tagIds);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetCustomerListWithTagIds", requestInfo, responseHandler);
	}

	/**
	 * 获取相册列表
	 */
	public void getGuiderAlbumList(int guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// getGuiderPhotos sends the same three keys to GetGuiderAlbumList, but calls start and
		// reports to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderAlbumList", requestInfo, responseHandler);
	}

	/**
	 * 删除相册图片
	 */
	public void deleteGuiderAlbumPic(int guiderId, String AlbumPicIds, ResponseHandler responseHandler) {
		// Several picture ids can only travel as the single AlbumPicIds string built by the
		// caller.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("AlbumPicIds", AlbumPicIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DelGuiderAlbumPic", requestInfo, responseHandler);
	}

	/**
	 * 获取历史档案
	 */
	public void getGuiderHistoryArchive(int guiderId, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderHistoryArchive", requestInfo, responseHandler);
	}

	/**
	 * 获取新增会员
	 */
	public void getBusinessMsgTips(String guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetBusinessMsgTips", requestInfo, responseHandler);
	}

	/**
	 * 设置新增会员
	 */
	public void setBusinessMsgTips(String guiderId, int msgTipType, int isTips, int type, int isType, String datas, String datas2,
			ResponseHandler responseHandler) {
		// Apart from GuiderId, the first four values carry no checks and are sent as numbers under
		// FreshMember, MemberUpdate, MemberBirthday and FreshOrder, in the order of the int
		// parameters.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("FreshMember", msgTipType);
			requestInfo.put("MemberUpdate", isTips);
			requestInfo.put("MemberBirthday", type);
			requestInfo.put("FreshOrder", isType);

			// Times are added only when both strings are non-empty; if either one is empty,
			// neither StartTime nor EndTime is sent. A null datas or datas2 throws here, and the
			// catch lets the request go out with just the id and the four switches.
			if (!datas.equals("") && !datas2.equals("")) {
				// Parsing the hour and printing it back drops leading zeros, so "08:30" becomes 8
				// and then "8:30". The part after the first colon is copied unchanged, so
				// "9:05:00" gives "9:05". A string without a colon throws on the index, and the
				// request is still sent without that time.
				String begintime = Integer.parseInt(datas.split(":")[0]) + "";
				requestInfo.put("StartTime", begintime + ":" + datas.split(":")[1]);

				// If only this end-time step throws, StartTime is already in the payload and is
				// sent without a matching EndTime.
				String endtime = Integer.parseInt(datas2.split(":")[0]) + "";
				requestInfo.put("EndTime", endtime + ":" + datas2.split(":")[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SetBusinessMsgTips", requestInfo, responseHandler);
	}

	/**
	 * 添加顾客到静态分组
	 */
	public void addCustomerToStaticGroup(int guiderId, String GroupId, String CustomerIds, ResponseHandler responseHandler) {
		// addCustomersToGroup posts the same GroupId and CustomerIds keys to the same action, but
		// identifies the user with SessionId instead of GuiderId.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GroupId", GroupId);
			requestInfo.put("CustomerIds", CustomerIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.AddCustomerToStaticGroup", requestInfo, responseHandler);
	}

	/**
	 * 分组客户列表
	 */
	public void getFilterCustomerListWithGroupId(int guiderId, int GroupId, int pageIndex, int pageSize, String keyWord,
			ResponseHandler responseHandler) {
		// The String-first overload of getCustomerList calls this same action with SessionId in
		// place of GuiderId.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GroupId", GroupId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("Keyword", keyWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetFilterCustomerListWithGroupId", requestInfo, responseHandler);
	}

	/**
	 * 修改导购信息
	 */
	public void updateGuiderStation(int guderId, String guiderUrl, String backImg, String nickName, String sign, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// start runs synchronously on the calling thread, before any field is set. It therefore
		// precedes the send even when a put throws.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guderId);
			requestInfo.put("GuiderLogo", guiderUrl);
			requestInfo.put("GuiderBack", backImg);
			requestInfo.put("GuiderNick", nickName);
			requestInfo.put("GuiderSignature", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.UpdateGuiderStation", requestInfo, responseHandler);
	}

	/**
	 * 添加静态分组
	 */
	public void addStaticGroup(int guiderId, String groupName, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// createStaticGroup posts to the same AddStaticGroup action with SessionId instead of
		// GuiderId, and does not call start.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GroupName", groupName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.AddStaticGroup", requestInfo, responseHandler);
	}

	/**
	 * 添加动态分组
	 */
	public void addDynamicGroup(int guiderId, String groupName, int vipLevel, String orderNumLow, String orderNumHigh, String totalAmtLow,
			String totalAmtHigh, String noOrderDays, String orderDays, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// The range bounds arrive as strings and are sent as JSON strings. Nothing here checks
		// that a bound is numeric or that a low bound is below its high bound; only vipLevel is a
		// number.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GroupName", groupName);
			requestInfo.put("VIPLevel", vipLevel);
			requestInfo.put("OrderNum", orderNumLow);
			requestInfo.put("OrderMaxNum", orderNumHigh);
			requestInfo.put("CousumeMoney", totalAmtLow);
			requestInfo.put("CousumeMaxMoney", totalAmtHigh);
			requestInfo.put("NoOrderDay", noOrderDays);
			requestInfo.put("HasOrderDay", orderDays);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.AddDynamicGroup", requestInfo, responseHandler);
	}

	/**
	 * 按手机号发送短信
	 */
	public void sendMsgByMobiles(int guiderId, String mobile, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// Several numbers can only be sent as the single Mobiles string, joined by the caller.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Mobiles", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendMsgByMobiles", requestInfo, responseHandler);
	}

	/**
	 * 短信发送记录
	 */
	public void getSendSmsRecordList(int guiderId, int pageSize, int pageIndex, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// The parameter order is pageSize then pageIndex, the reverse of many paged methods here.
		// The keys are set by name, so swapping the arguments at a call site silently swaps the
		// two values.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendSmsRecordList", requestInfo, responseHandler);
	}

	/**
	 * 手机号是否已存在
	 */
	public void isExistEasyAgentByMobile(int guiderId, String mobile, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Mobile", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.IsExistEasyAgentByMobile", requestInfo, responseHandler);
	}

	/**
	 * 群发
	 * 
	 * @param toGuiderId
	 * @param apnsParam
	 * @param jsonSummary
	 * @param aps
	 * @param jsonData
	 * @param jsonDataType
	 * @param couponId
	 * @param toUsers
	 * @param toAppkey
	 * @param type
	 * @param responseHandler
	 */
	public void sendTagGroupMsg(int toGuiderId, String apnsParam, String jsonSummary, String aps, String jsonData, int jsonDataType,
			int couponId, String toUsers, String toAppkey, String type, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// toGuiderId is sent under the plain GuiderId key. The int values, jsonDataType and
		// couponId, go out as numbers, and the rest as strings.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", toGuiderId);
			requestInfo.put("ApnsParam", apnsParam);
			requestInfo.put("Aps", aps);
			requestInfo.put("ToUsers", toUsers);
			requestInfo.put("ToAppkey", toAppkey);
			requestInfo.put("Type", type);
			requestInfo.put("JsonDataType", jsonDataType);
			requestInfo.put("CouponId", couponId);

			// GuiderId through CouponId are in the object when sign runs. JsonData and JsonSummary
			// are put afterwards, so the message body and summary are outside what sign receives.
			requester.sign(requestInfo, "ShopSupport.SendTagGroupMsg");
			requestInfo.put("JsonData", jsonData);
			requestInfo.put("JsonSummary", jsonSummary);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.SendTagGroupMsg", requestInfo, responseHandler);

	}

	/**
	 * 绑定微信公众号
	 * 
	 */
	public void getCustomerListByWechatPublic(int GuiderId, int pageSize, int pageIndex, int type, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// type is the only filter besides paging, and the pageSize-then-pageIndex order of the
		// parameters does not affect which key gets which value.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", GuiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetCustomerListByWechatPulic", requestInfo, responseHandler);

	}

	/**
	 * （远程）获取微店考核详情
	 */
	public void getGuiderOnlineArchievementList(int guiderId, int dateIndex, String yearIndex, int dateType, int pageSize, int pageIndex,
			ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// getOnLinePerformanceList sends these same six keys to this action through
		// requestPerformanceList, with an ApiCallback and without start.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("DateType", dateType);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("YearIndex", yearIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderOnlineArchievementList", requestInfo, responseHandler);
	}

	/**
	 * 获取银行卡信息
	 */
	public void getGuiderBankInfo(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// GetGuiderBankInfo is reached from four methods in this class: this one,
		// getGuiderBankCard, getBankCardInfo and getBindBankInfo. All four send only the GuiderId
		// field.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderBankInfo", requestInfo, responseHandler);
	}

	/**
	 * 提交提现
	 */
	public void submitWithdrawCommission(String guiderId, String WithdrawMoney, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// Both values are Strings, so the amount goes out as a JSON string exactly as given, with
		// no parsing, rounding or range check here.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("WithdrawMoney", WithdrawMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitWithdrawCommission", requestInfo, responseHandler);
	}

	/**
	 * 获取线下考核列表
	 */
	public void getGuiderOutlineArchievementList(int guiderId, int dateIndex, String yearIndex, int dateType, int pageSize, int pageIndex,
			ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// Mirror of getGuiderOnlineArchievementList that differs only in the action string.
		// getOffLinePerformanceList is the ApiCallback path to this same action.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("DateType", dateType);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("YearIndex", yearIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderOutlineArchievementList", requestInfo, responseHandler);
	}

	/**
	 * 获取所有银行
	 */
	public void getAllBankList(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetAllBankList", requestInfo, responseHandler);
	}

	/**
	 * 绑定银行卡
	 */
	public void submitBindBank(int guiderId, int bankId, String bankCardNo, String bankRealName, String provinceCode, String cityCode, int type,
			ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// bankId and type go out as numbers. The card number, holder name and the province and
		// city codes are placed in the payload as strings, unchanged.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("BankId", bankId);
			requestInfo.put("BankCardNo", bankCardNo);
			requestInfo.put("BankRealName", bankRealName);
			requestInfo.put("ProvinceCode", provinceCode);
			requestInfo.put("CityCode", cityCode);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitBindBank", requestInfo, responseHandler);
	}

	/**
	 * 获取银行卡
	 */
	public void getGuiderBankCard(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderBankInfo", requestInfo, responseHandler);
	}

	/**
	 * 提现记录
	 */
	public void getWithdrawRecordList(int guiderId, int pageSize, int pageIndex, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetWithdrawRecordList", requestInfo, responseHandler);
	}

	/**
	 * 佣金信息
	 */
	public void getGuiderCommissionInfo(int guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// getStoreCommissionInfo calls the same action, spelled exactly as here, through an
		// ApiCallback.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCommssionfo", requestInfo, responseHandler);
	}

	/**
	 * 全部佣金列表
	 */
	public void getNewGuiderAllOrderList(int guiderId, int pageSize, int pageIndex, int dataType, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("DataType", dataType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetNewGuiderAllOrderList", requestInfo, responseHandler);
	}

	/**
	 * 佣金日/周/月/年列表
	 * 
	 * @param guiderId
	 * @param dateIndex
	 * @param yearIndex
	 * @param pageSize
	 * @param pageIndex
	 * @param dateType
	 * @param responseHandler
	 */

	public void getNewGuiderCommissionList(int guiderId, int dateIndex, String yearIndex, int pageSize, int pageIndex, int dateType,
			ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// dateType is sent under the key Type, not DateType as in the performance lists. yearIndex
		// is a String and dateIndex an int.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("Type", dateType);
			requestInfo.put("YearIndex", yearIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetNewGuiderCommissionList", requestInfo, responseHandler);
	}

	/**
	 * 计算顾客离门店距离
	 */
	public void getDistanceByLocation(int guiderId, int customerId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// Only the two ids are sent; no location is read or attached on the device side in this
		// method.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetDistanceByLocation", requestInfo, responseHandler);
	}

	/**
	 * 数据分析-首页
	 * 
	 * @param guiderId
	 * @param responseHandler
	 */
	public void getDataAnalysisHome(String guiderId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		// getMessageAndVisitorCount calls the same GetDataAnalysisHome action with an ApiCallback.
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetDataAnalysisHome", requestInfo, responseHandler);
	}

	/**
	 * 数据分析-销售分析
	 * 
	 * @param guiderId
	 * @param responseHandler
	 */
	public void getGuiderSaleAnalysis(String guiderId, String datatype, String dateType, String thisYear, String dateNum,
			ResponseHandler responseHandler) {
		// datatype and dateType differ only in case and go to DataType and DateType respectively.
		// thisYear and dateNum become YearIndex and DateIndex, all as JSON strings.
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DataType", datatype);
			requestInfo.put("DateType", dateType);
			requestInfo.put("YearIndex", thisYear);
			requestInfo.put("DateIndex", dateNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderSaleAnalysis", requestInfo, responseHandler);
	}

	/**
	 * 数据分析-商品分析
	 */
	public void getGuiderItemAnalysisList(String guiderId, String orderType, String orderIndex, String dateType, String yearIndex,
			String dateIndex, int pageIndex, int pageSize, ResponseHandler responseHandler) {
		// getProductAnalysis builds the identical eight-key payload for the same action, but
		// reports to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		responseHandler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("OrderType", orderType);
			requestInfo.put("OrderIndex", orderIndex);
			requestInfo.put("DateType", dateType);
			requestInfo.put("YearIndex", yearIndex);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderItemAnalysisList", requestInfo, responseHandler);
	}

	/**
	 * Calls start, then sends the mobile number and password as ordinary payload fields through
	 * request, with no sign step.
	 */
	public void loginGuiderByMobile(String number, String pwd, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("Mobile", number);
			requestInfo.put("Password", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderMobileLogin", requestInfo, handler);
	}

	/**
	 * Forwards the mobile number, guider id and type strings unchanged; a null for any of them
	 * drops that key.
	 */
	public void getGuiderVerifyCode(String number, String guiderId, String type, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("Mobile", number);
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderVerifyCode", requestInfo, handler);
	}

	public void bindGuiderMobileAccount(String number, String verifyCode, String taobaoAccount, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("Mobile", number);
			requestInfo.put("Password", verifyCode);
			requestInfo.put("GuiderId", taobaoAccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.BindGuiderMobileAccount", requestInfo, handler);
	}

	public void bindGuiderTaobaoAccount(String guiderId, String tmallTaobaoNick, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("TaobaoAccount", tmallTaobaoNick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.BindGuiderTaobaoAccount", requestInfo, handler);
	}

	/**
	 * The argument order is new password then mobile, while loginGuiderByMobile takes mobile then
	 * password. Both use the same Mobile and Password keys.
	 */
	public void modifyGuiderPassword(String newPwd, String num, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("Password", newPwd);
			requestInfo.put("Mobile", num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.ModifyGuiderPwd", requestInfo, handler);
	}

	/**
	 * Sends only the order number, with no guider id attached.
	 */
	public void getGuiderAlipayInfoByOrderNo(String itemOrderNo, ResponseHandler handler) {
		JSONObject requestInfo = new JSONObject();
		handler.start();
		try {
			requestInfo.put("OrderNo", itemOrderNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderAlipayInfoByOrderNo", requestInfo, handler);
	}

	/**
	 * tradeId is sent under OrderId, the same key getGuiderOrderDetailByOrderId uses for its
	 * tradeId. This method does not call start on its handler.
	 */
	public void getGuiderExpressInfoList(int guiderId, String tradeId, ResponseHandler responseHandler) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("OrderId", tradeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderExpressInfoList", requestInfo, responseHandler);
	}

	/**
	 * 获取优惠卡券信息
	 */

	public void getGuiderCouponInfo(int guiderId, String couponId, ApiCallback callback) {
		// Takes an ApiCallback instead of a ResponseHandler, and request is called with that type.
		// It does not call start.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CouponId", couponId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCouponInfo", requestInfo, callback);
	}

	/**
	 * 获取考核详情
	 */

	public void getGuiderOnlineArchievementDetail(int guiderId, int isTabaoOrder, int achievementType, String achievementId, ApiCallback callback) {
		// The two int flags go out as numbers and achievementId as a string. No start call is made
		// before sending.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("IsTabaoOrder", isTabaoOrder);
			requestInfo.put("AchievementType", achievementType);
			requestInfo.put("AchievementId", achievementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderOnlineArchievementDetail", requestInfo, callback);
	}

	/**
	 * 更新店铺信息
	 */

	public void updateGuiderShopInfo(Map<String, String> params, ApiCallback callback) {
		// Delegates to postRequest, so the caller's map keys become the JSON keys unchanged.
		// Nothing is sent when params or callback is null, and callback.start is not called on
		// either path.
		postRequest("ShopSupport.GetUpdateGuiderShopInfo", params, callback);

	}

	// 把参数表转成JSON后发送；参数或回调为空时不发送
	private void postRequest(String action, Map<String, String> params, ApiCallback callback) {
		// When either argument is null the method returns without any call on the callback, so the
		// caller gets no notice that nothing was sent.
		if (params != null && callback != null) {
			JSONObject requestInfo = new JSONObject();
			try {
				// Copies the entries in the map's own iteration order. A null value leaves that
				// key out, and a null key makes put throw a JSONException; the loop then stops,
				// and the request goes out with the entries copied so far.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					requestInfo.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requester.request(AppConfig.serverUrl, action, requestInfo, callback);
		}
	}

	// 查询是否已经接入即时通讯系统
	public void isGuiderExistIMAccount(String guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		// start is called before the payload is filled, so the callback sees it even if building
		// the payload fails.
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.IsGuiderExistIMAccount", requestInfo, callback);
	}

	/**
	 * 请求订单详情
	 * 
	 * @param guiderId
	 * @param tradeId
	 * @param isTaobaoOrder
	 * @param callback
	 */
	public void getGuiderOrderDetailByOrderId(int guiderId, String tradeId, int isTaobaoOrder, ApiCallback callback) {
		// The third argument is sent under the key IsTabaoOrder, the same key
		// getGuiderOnlineArchievementDetail uses. Keep the spelling as written so both calls send
		// the same key.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("OrderId", tradeId);
			requestInfo.put("IsTabaoOrder", isTaobaoOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderOrderDetailByOrderId", requestInfo, callback);
	}

	/**
	 * 请求订单退款详情
	 * 
	 * @param guiderId
	 * @param moneyId
	 * @param callback
	 */
	public void getGuiderRefundInfoByMoneyId(int guiderId, String moneyId, ApiCallback callback) {
		// moneyId is a String here and goes out as a JSON string.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("MoneyId", moneyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderRefundInfoByMoneyId", requestInfo, callback);
	}

	/**
	 * 
	 * 请求退货信息
	 * 
	 * @param guiderId
	 * @param goodsId
	 * @param callback
	 */
	public void getGuiderReturnGoodsInfo(int guiderId, String goodsId, ApiCallback callback) {
		// getGuiderReturnGoodsInfoByGoodsId builds the same two-key payload for the same action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GoodsId", goodsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderReturnGoodsInfoByGoodsId", requestInfo, callback);
	}

	/**
	 * 
	 * 请求顾客详情
	 * 
	 * @param guiderId
	 * @param customerId
	 * @param callback
	 */
	public void getGuiderCustomerDetailInfo(int guiderId, String customerId, ApiCallback callback) {
		// getGuiderCustomerDetail is an identical call to the same action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCustomerDetailInfo", requestInfo, callback);
	}

	/**
	 * 消息快捷回复列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getFastReplyMessageList(int guiderId, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetFastReplyMessageList", requestInfo, callback);
	}

	/**
	 * 消息快捷添加回复/修改回复
	 * 
	 * @param guiderId
	 * @param operaStr
	 * @param recordId
	 * @param callback
	 */
	public void addOrEditFastReplyMessage(int guiderId, String operaStr, String recordId, ApiCallback callback) {
		// Adding and editing use the same action and the same set of keys in this payload.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("RecordId", recordId);
			// GuiderId and RecordId are in the object when sign runs, and the reply text is added
			// afterwards.
			requester.sign(requestInfo, "ShopSupport.AddOrEditFastReplyMessage");
			requestInfo.put("FastReplyMessageContent", operaStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.AddOrEditFastReplyMessage", requestInfo, callback);
	}

	/**
	 * 删除快捷回复消息
	 * 
	 * @param guiderId
	 * @param recordId
	 * @param callback
	 */
	public void deleteFastReplyMessage(int guiderId, String recordId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("RecordId", recordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteFastReplyMessage", requestInfo, callback);
	}

	/**
	 * 群发发送图片
	 * 
	 * @param guiderId
	 * @param type
	 * @param toUsers
	 * @param toAppkey
	 * @param imgPath
	 * @param newImgPath
	 *            未使用
	 * @param picType
	 * @param aps
	 * @param responseHandler
	 */
	public void sendGroupPic(int guiderId, int type, String toUsers, String toAppkey, String imgPath, String newImgPath, int picType,
			String aps, ResponseHandler responseHandler) {

		// Named like the upload in postGuiderImage, but this pattern has no milliseconds. The
		// 19-character formatted time loses its dashes, space and colons and becomes 14 digits, so
		// the name changes only once per second.
		String result = "sendAllPic_";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());

		String str = formatter.format(curDate).replace("-", "");
		String str1 = str.replace(" ", "");
		String str3 = str1.replace(":", "");
		result += str3;
		result += ".jpg";

		// Values in this string map must be text, so each int argument is turned into a string by
		// appending "". type goes to JsonDataType and picType to Type.
		Map<String, String> requestParams = new HashMap<String, String>();
		try {
			requestParams.put("GuiderId", guiderId + "");
			requestParams.put("JsonDataType", type + "");
			requestParams.put("ToUsers", toUsers);
			requestParams.put("ToAppkey", toAppkey);
			requestParams.put("ImageName", result);
			requestParams.put("Type", picType + "");
			requestParams.put("Aps", aps);
			// Everything except ImageData is in the map when sign runs. The imgPath argument is
			// what goes in as ImageData after signing.
			requester.sign(requestParams, "ShopSupport.SendGroupPic");
			requestParams.put("ImageData", imgPath);

		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.SendGroupPic", requestParams, responseHandler);
	}

	/**
	 * 获取自动回复消息
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getAutoReplyMessage(int guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetAutoReplyMessage", requestInfo, callback);
	}

	/**
	 * 消息快捷回复消息修改顺序
	 * 
	 * @param guiderId
	 * @param recordId
	 * @param reOrderIndex
	 * @param targetRecordId
	 * @param callback
	 */

	public void reOrderFastReplyMessage(int guiderId, String recordId, int reOrderIndex, String targetRecordId, ApiCallback callback) {
		// recordId, the target record id and the int index all go out together in one payload.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("RecordId", recordId);
			requestInfo.put("ReOrderIndex", reOrderIndex);
			requestInfo.put("TargetRecordId", targetRecordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.ReOrderFastReplyMessage", requestInfo, callback);
	}

	/**
	 * 提交自动回复消息
	 * 
	 * @param guiderId
	 * @param type
	 * @param beginTime
	 * @param endTime
	 * @param callback
	 */

	public void submitAutoReplyMessage(int guiderId, int type, String beginTime, String endTime, ApiCallback callback) {
		// No start call here, unlike the surrounding ApiCallback methods.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("IsAutoReply", type);
			// GuiderId and IsAutoReply are in the object when sign runs. The two string arguments
			// are added afterwards under AutoReplyDuration and AutoReplyContent.
			requester.sign(requestInfo, "ShopSupport.SubmitAutoReplyMessage");
			requestInfo.put("AutoReplyDuration", beginTime);
			requestInfo.put("AutoReplyContent", endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.SubmitAutoReplyMessage", requestInfo, callback);
	}

	/**
	 * 提交评论设置
	 * 
	 * @param guiderId
	 * @param isOpenComment
	 * @param callback
	 */

	public void submitGuiderCommentSet(int guiderId, int isOpenComment, ApiCallback callback) {
		// saveCommentSwitch sends the identical payload to the same SubmitGuiderCommentSet action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("IsOpenComment", isOpenComment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderCommentSet", requestInfo, callback);
	}

	/**
	 * 获取赞的动态列表
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */

	public void getGuiderDynamicPraiseList(int guiderId, int dynamicId, int pageIndex, int pageSize, ApiCallback callback) {
		// getPraiseList is the same call to the same action, with dynamicId also sent as an int.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicPraiseList", requestInfo, callback);
	}

	/**
	 * 获取动态评论消息
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */

	public void getGuiderCommentPraiseMessageList(int guiderId, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCommentPraiseMessageList", requestInfo, callback);
	}

	/**
	 * 发布评论拉黑
	 * 
	 * @param guiderId
	 * @param customerId
	 * @param type
	 * @param callback
	 */

	public void submitCommentBlackList(int guiderId, String customerId, String type, ApiCallback callback) {
		// The customerId argument travels under the plural key CustomerIds. addCommentBlackList
		// sends the same three keys to the same action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerIds", customerId);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitCommentBlackListByCustomerId", requestInfo, callback);
	}

	/**
	 * 发布动态详情-转发赞评论列表详细内容
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param callback
	 */
	public void getGuiderDynamicDetail(int guiderId, String dynamicId, ApiCallback callback) {
		// getDynamicDetail is the same call to the same action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicDetail", requestInfo, callback);
	}

	/**
	 * 微店评论-发布动态评论
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param commentContent
	 * @param callback
	 */
	public void submitGuiderDynamicComment(String guiderId, String dynamicId, String commentContent, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			// CommentContent is put after sign. addDynamicComment reaches the same action through
			// plain request, with CommentContent in the payload from the start.
			requester.sign(requestInfo, "ShopSupport.SubmitGuiderDynamicComment");
			requestInfo.put("CommentContent", commentContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.SubmitGuiderDynamicComment", requestInfo, callback);
	}

	/**
	 * 微店评论-删除动态评论
	 * 
	 * @param guiderId
	 * @param commentId
	 * @param callback
	 */
	public void deleteGuiderDynamicComment(String guiderId, String commentId, ApiCallback callback) {
		// deleteDynamicComment sends the same two keys to the same action.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CommentId", commentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamicComment", requestInfo, callback);
	}

	/**
	 * 微店评论-动态评论列表
	 * 
	 * @param guiderId
	 * @param pageSize
	 * @param pageIndex
	 * @param dynamicId
	 * @param callback
	 */
	public void getGuiderDynamicCommentList(int guiderId, int pageSize, int pageIndex, String dynamicId, ApiCallback callback) {
		// The keys are set by name, so the pageSize-then-pageIndex order of the parameters does
		// not affect the payload. getDynamicCommentList is the same call.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("PageIndex", pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicCommentList", requestInfo, callback);
	}

	/**
	 * 删除评论消息
	 * 
	 * @param guiderId
	 * @param MessageId
	 * @param callback
	 */
	public void deleteCommentMessage(int guiderId, int MessageId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("MessageId", MessageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteCommentMessage", requestInfo, callback);
	}

	/**
	 * 微店评论-添加评论回复
	 * 
	 * @param guiderId
	 * @param replyType
	 * @param content
	 * @param ReplyedId
	 * @param callback
	 */
	public void submitGuiderDynamicReply(String guiderId, int replyType, String content, String ReplyedId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("ReplyType", replyType);
			requestInfo.put("ReplyedId", ReplyedId);
			// Only JSONException is caught in this method, so any other exception from sign goes
			// up to the caller and the request is not sent. ReplyContent is put after sign;
			// replyDynamicComment sends all four keys through plain request.
			requester.sign(requestInfo, "ShopSupport.SubmitGuiderDynamicReply");
			requestInfo.put("ReplyContent", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.requestPresigned(AppConfig.serverUrl, "ShopSupport.SubmitGuiderDynamicReply", requestInfo, callback);
	}

	/**
	 * 微店评论-删除评论回复
	 * 
	 * @param guiderId
	 * @param replyId
	 * @param callback
	 */
	public void deleteGuiderDynamicReply(String guiderId, long replyId, ApiCallback callback) {
		// replyId is a long, so ids beyond the int range stay exact in the JSON number.
		// deleteDynamicReply is the same call.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("ReplyId", replyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamicReply", requestInfo, callback);
	}

	/**
	 * 更新评论消息
	 * 
	 * @param guiderId
	 * @param callback
	 */

	public void updateGuiderCommentMessage(String guiderId, ApiCallback callback) {
		// Sends only the guider id, as a String, to the action named here.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.UpdaeGuiderCommentMessage", requestInfo, callback);
	}

	/**
	 * 提交手机号注册
	 * 
	 * @param guiderId
	 * @param mobileDatas
	 * @param callback
	 */

	public void submitMobilesToRegister(int guiderId, String mobileDatas, ApiCallback callback) {
		// All numbers go out as the single Mobiles string. isRegisterByMobiles uses the key
		// MobileDatas for the same kind of value.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Mobiles", mobileDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitMobilesToRegister", requestInfo, callback);
	}

	/**
	 * 查询手机号是否已注册
	 * 
	 * @param guiderId
	 * @param mobileDatas
	 * @param callback
	 */

	public void isRegisterByMobiles(int guiderId, String mobileDatas, ApiCallback callback) {
		// Builds a string map instead of a JSONObject and hands it to request, so the guider id
		// reaches the requester as text.
		Map<String, String> requestParams = new HashMap<String, String>();
		callback.start();
		try {
			requestParams.put("GuiderId", guiderId + "");
			requestParams.put("MobileDatas", mobileDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.IsRegisterByMobiles", requestParams, callback);
	}

	/**
	 * 获取导购个人信息
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getGuiderInfo(int guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderPrivateInfo", requestInfo, callback);
	}

	/**
	 * 获取小站相册图片（按日期分组）
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getGuiderPhotos(int guiderId, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderAlbumList", requestInfo, callback);
	}

	/**
	 * 删除动态
	 * 
	 * @param dynamicId
	 * @param callback
	 */
	public void deleteDynamic(String dynamicId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("DynamicId", dynamicId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamic", requestInfo, callback);
	}

	/**
	 * 动态详情（图片、点赞、商品）
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param callback
	 */
	public void getDynamicDetail(int guiderId, String dynamicId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicDetail", requestInfo, callback);
	}

	/**
	 * 动态评论列表
	 * 
	 * @param guiderId
	 * @param pageSize
	 * @param pageIndex
	 * @param dynamicId
	 * @param callback
	 */
	public void getDynamicCommentList(int guiderId, int pageSize, int pageIndex, String dynamicId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("PageIndex", pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicCommentList", requestInfo, callback);
	}

	/**
	 * 发表动态评论，应答中 commentList 的第一条是新评论
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param commentContent
	 * @param callback
	 */
	public void addDynamicComment(String guiderId, String dynamicId, String commentContent, ApiCallback callback) {
		// Same action as submitGuiderDynamicComment, but without the separate sign step.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("CommentContent", commentContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderDynamicComment", requestInfo, callback);
	}

	/**
	 * 回复动态评论
	 * 
	 * @param guiderId
	 * @param replyType
	 * @param replyContent
	 * @param replyedId
	 * @param callback
	 */
	public void replyDynamicComment(String guiderId, int replyType, String replyContent, String replyedId, ApiCallback callback) {
		// Same action as submitGuiderDynamicReply, with ReplyContent set before sending and no
		// sign step.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("ReplyType", replyType);
			requestInfo.put("ReplyContent", replyContent);
			requestInfo.put("ReplyedId", replyedId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderDynamicReply", requestInfo, callback);
	}

	/**
	 * 删除动态评论
	 * 
	 * @param guiderId
	 * @param commentId
	 * @param callback
	 */
	public void deleteDynamicComment(String guiderId, String commentId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CommentId", commentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamicComment", requestInfo, callback);
	}

	/**
	 * 删除评论回复
	 * 
	 * @param guiderId
	 * @param replyId
	 * @param callback
	 */
	public void deleteDynamicReply(String guiderId, long replyId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("ReplyId", replyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.DeleteGuiderDynamicReply", requestInfo, callback);
	}

	/**
	 * 动态点赞列表
	 * 
	 * @param guiderId
	 * @param dynamicId
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getPraiseList(int guiderId, int dynamicId, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DynamicId", dynamicId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderDynamicPraiseList", requestInfo, callback);
	}

	/**
	 * 保存评论开关设置
	 * 
	 * @param guiderId
	 * @param isOpenComment
	 * @param callback
	 */
	public void saveCommentSwitch(int guiderId, int isOpenComment, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("IsOpenComment", isOpenComment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitGuiderCommentSet", requestInfo, callback);
	}

	/**
	 * 添加顾客到评论黑名单
	 * 
	 * @param guiderId
	 * @param customerIds
	 * @param type
	 * @param callback
	 */
	public void addCommentBlackList(int guiderId, String customerIds, String type, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerIds", customerIds);
			requestInfo.put("Type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SubmitCommentBlackListByCustomerId", requestInfo, callback);
	}

	/**
	 * 获取顾客列表
	 * 
	 * @param guiderId
	 * @param pageIndex
	 * @param pageSize
	 * @param keyword
	 * @param customerType
	 * @param callback
	 */
	public void getCustomerList(int guiderId, int pageIndex, int pageSize, String keyword, int customerType, ApiCallback callback) {
		// Same keys and action as getGuiderCustomerList, but start is called and the result goes
		// to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("Keyword", keyword);
			requestInfo.put("CustomerType", customerType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCustomerList", requestInfo, callback);
	}

	/**
	 * 获取不在分组内的顾客列表（添加顾客至分组）
	 * 
	 * @param sessionId
	 * @param groupId
	 * @param pageIndex
	 * @param pageSize
	 * @param keyword
	 * @param callback
	 */
	public void getCustomerList(String sessionId, int groupId, int pageIndex, int pageSize, String keyword, ApiCallback callback) {
		// The overload is chosen by the first argument's type. A String selects this SessionId
		// variant of GetFilterCustomerListWithGroupId, and an int selects the
		// GetGuiderCustomerList version.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("SessionId", sessionId);
			requestInfo.put("GroupId", groupId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("Keyword", keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetFilterCustomerListWithGroupId", requestInfo, callback);
	}

	/**
	 * 新建静态分组
	 * 
	 * @param sessionId
	 * @param groupName
	 * @param responseHandler
	 */
	public void createStaticGroup(String sessionId, String groupName, ResponseHandler responseHandler) {
		// Unlike addStaticGroup, it sends SessionId instead of GuiderId and makes no start call.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("SessionId", sessionId);
			requestInfo.put("GroupName", groupName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.AddStaticGroup", requestInfo, responseHandler);
	}

	/**
	 * 添加顾客至静态分组
	 * 
	 * @param sessionId
	 * @param groupId
	 * @param customerIds
	 * @param responseHandler
	 */
	public void addCustomersToGroup(String sessionId, String groupId, String customerIds, ResponseHandler responseHandler) {
		// Sends SessionId in place of GuiderId and does not call start on the handler.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("SessionId", sessionId);
			requestInfo.put("GroupId", groupId);
			requestInfo.put("CustomerIds", customerIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.AddCustomerToStaticGroup", requestInfo, responseHandler);
	}

	/**
	 * 顾客详情（聊天列表用）
	 * 
	 * @param guiderId
	 * @param customerId
	 * @param callback
	 */
	public void getGuiderCustomerDetail(int guiderId, String customerId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCustomerDetailInfo", requestInfo, callback);
	}

	/**
	 * 优惠券列表
	 * 
	 * @param guiderId
	 * @param type 0 可发放的券，1 历史（已过期）的券
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getCouponList(int guiderId, int type, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("Type", type);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetCouponList", requestInfo, callback);
	}

	/**
	 * 给顾客发放优惠券
	 * 
	 * @param guiderId
	 * @param customerIds 逗号隔开的顾客id
	 * @param couponId
	 * @param sendType
	 * @param callback
	 */
	public void sendCoupon(int guiderId, String customerIds, String couponId, int sendType, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("CustomerId", customerIds);
			requestInfo.put("CouponId", couponId);
			requestInfo.put("SendType", sendType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendGuiderCoupon", requestInfo, callback);
	}

	/**
	 * 短信发送记录
	 * 
	 * @param guiderId
	 * @param pageSize
	 * @param pageIndex
	 * @param callback
	 */
	public void getSmsRecordList(int guiderId, int pageSize, int pageIndex, ApiCallback callback) {
		// Same action and keys as getSendSmsRecordList, reporting to an ApiCallback.
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.SendSmsRecordList", requestInfo, callback);
	}

	/**
	 * 获取提现银行卡信息
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getBankCardInfo(int guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderBankInfo", requestInfo, callback);
	}

	/**
	 * 获取已绑定的银行卡
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getBindBankInfo(int guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderBankInfo", requestInfo, callback);
	}

	/**
	 * 获取可提现佣金信息
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getStoreCommissionInfo(int guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderCommssionfo", requestInfo, callback);
	}

	/**
	 * 请求退货信息
	 * 
	 * @param guiderId
	 * @param goodsId
	 * @param callback
	 */
	public void getGuiderReturnGoodsInfoByGoodsId(int guiderId, String goodsId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("GoodsId", goodsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderReturnGoodsInfoByGoodsId", requestInfo, callback);
	}

	/**
	 * 数据统计：近7天访客数、订单数、订单总额
	 * 
	 * @param guiderId
	 * @param callback
	 */
	public void getMessageAndVisitorCount(String guiderId, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetDataAnalysisHome", requestInfo, callback);
	}

	/**
	 * 数据分析-商品分析
	 * 
	 * @param guiderId
	 * @param orderType
	 * @param orderIndex
	 * @param dateType
	 * @param yearIndex
	 * @param dateIndex
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getProductAnalysis(String guiderId, String orderType, String orderIndex, String dateType, String yearIndex,
			String dateIndex, int pageIndex, int pageSize, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		callback.start();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("OrderType", orderType);
			requestInfo.put("OrderIndex", orderIndex);
			requestInfo.put("DateType", dateType);
			requestInfo.put("YearIndex", yearIndex);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("PageIndex", pageIndex);
			requestInfo.put("PageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "ShopSupport.GetGuiderItemAnalysisList", requestInfo, callback);
	}

	/**
	 * 提交分享记录
	 * 
	 * @param userId
	 * @param platformId
	 * @param shareId
	 * @param shareType
	 * @param token
	 * @param responseHandler
	 */
	public void submitShare(int userId, int platformId, int shareId, int shareType, String token, ResponseHandler responseHandler) {
		// Unlike submitShareInfo, it sends no TypeId, sends the id as a JSON number, and adds a
		// Token string. There is no start call.
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("UserId", userId);
			requestInfo.put("PlatformId", platformId);
			// 被分享内容的id，字段名同 submitShareInfo 的 BusinessId
			requestInfo.put("BusinessId", shareId);
			requestInfo.put("ShareType", shareType);
			requestInfo.put("Token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, "BeeSupport.SubmitShareInfo", requestInfo, responseHandler);
	}

	/**
	 * 取消该页面还未返回的请求（页面销毁时调用）
	 * 
	 * @param view
	 */
	public void cancelRequests(Object view) {
		// A null view is ignored. The cancel goes through the static HttpRequester.getQueue()
		// rather than the requester field, and cancelAll receives the view itself as its argument.
		if (view != null) {
			HttpRequester.getQueue().cancelAll(view);
		}
	}


	/**
	 * 线上业绩列表(按月)
	 */
	public void getOnLinePerformanceList(int guiderId, int dateIndex, String yearIndex, int dateType, int pageSize, int pageIndex,
			ApiCallback callback) {
		// Shares its payload building with getOffLinePerformanceList through
		// requestPerformanceList; the two differ only in the action name they pass.
		requestPerformanceList("ShopSupport.GetGuiderOnlineArchievementList", guiderId, dateIndex, yearIndex, dateType, pageSize,
				pageIndex, callback);
	}

	/**
	 * 线下业绩列表(按月)
	 */
	public void getOffLinePerformanceList(int guiderId, int dateIndex, String yearIndex, int dateType, int pageSize, int pageIndex,
			ApiCallback callback) {
		requestPerformanceList("ShopSupport.GetGuiderOutlineArchievementList", guiderId, dateIndex, yearIndex, dateType, pageSize,
				pageIndex, callback);
	}

	/**
	 * Builds the same six keys that getGuiderOnlineArchievementList and
	 * getGuiderOutlineArchievementList send, then posts to whichever action it is given. Unlike
	 * those two methods, it does not call start on the callback.
	 */
	private void requestPerformanceList(String action, int guiderId, int dateIndex, String yearIndex, int dateType, int pageSize,
			int pageIndex, ApiCallback callback) {
		JSONObject requestInfo = new JSONObject();
		try {
			requestInfo.put("GuiderId", guiderId);
			requestInfo.put("DateIndex", dateIndex);
			requestInfo.put("YearIndex", yearIndex);
			requestInfo.put("DateType", dateType);
			requestInfo.put("PageSize", pageSize);
			requestInfo.put("PageIndex", pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requester.request(AppConfig.serverUrl, action, requestInfo, callback);
	}
}
