/*
 * Parses a store's goods reply into a StoreInfo holding a GoodsModel list. The boolean picks the
 * reply shape: true reads items from "localItemListModel", while false also reads the shop name
 * and notice and reads items from "localItems". Any exception ends parsing. Goods are attached to
 * the store only after the whole list is read, so on a failure setGoods is never called.
 */
package com.sydalor;

import com.models.GoodsModel;
import com.models.StoreInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreGoodsResponse extends BaseResponse {
	
	private StoreInfo store;
	
	private int total;
	
	/**
	 * @param localItemList 是否为localItemList接口
	 */
	public StoreGoodsResponse(JSONObject json, boolean localItemList) {
		super(json);
		try {
			JSONObject jsonResult = new JSONObject(json.getString("Result"));
			total = jsonResult.getInt("total");
			JSONArray jsonArray;
			store = new StoreInfo();
			// Only the non-localItemList shape carries shop name and notice; the other leaves them
			// unset.
			if(localItemList){
				jsonArray = jsonResult.getJSONArray("localItemListModel");
			}else{
				store.setShopName(jsonResult.getString("shopName"));
				store.setShopInfo(jsonResult.getString("shopNotice"));
				jsonArray = jsonResult.getJSONArray("localItems");
			}
			
			ArrayList<GoodsModel> goods = new ArrayList<GoodsModel>();
			
			for(int i=0; i<jsonArray.length(); i++){
				GoodsModel goodsModel = new GoodsModel();
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				goodsModel.setLocalItemId(jsonObject.getString("localItemId"));
				goodsModel.setItemType(jsonObject.getInt("itemType"));
				// isPreSale defaults to 0 when absent.
				goodsModel.setIsPreSale(jsonObject.optInt("isPreSale", 0));
				// saleNum arrives as a string and must parse as an int; a failure ends the whole
				// parse.
				goodsModel.setSellerNum(Integer.parseInt(jsonObject.getString("saleNum")));
				goodsModel.setPicUrl(jsonObject.getString("picUrl"));
				goodsModel.setRecommendText(jsonObject.getString("title"));
				// Promotion price and price fall back to 0 when missing or not a number, unlike
				// commission, whose failure ends the parse.
				try {
					goodsModel.setPromotionPrice(Double.parseDouble(jsonObject.getString("promotionPrice")));
				} catch (Exception e) {
					goodsModel.setPromotionPrice(0.00);
				}
				goodsModel.setCommission(Double.parseDouble(jsonObject.getString("commission")));
				goodsModel.setMonthSellNum(22);
				try {
					goodsModel.setPrice(Double.parseDouble(jsonObject.getString("price")));
				} catch (Exception e) {
					goodsModel.setPrice(0);
				}
				// Only the exact string "1" sets recommend; any other value leaves the model's
				// default.
				if(jsonObject.getString("isRecommend").equals("1")){
					goodsModel.setRecommend(true);
				}
				goods.add(goodsModel);
			}
			store.setGoods(goods);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null only when "Result" fails to parse as an object; later failures still return the store.
	 */
	public StoreInfo getStore() {
		return store;
	}

}
