/*
 * Builds a two-level shop category tree from a reply. Each entry of "oneTypes" becomes a level-0
 * ShopCategoryModel in categories. Its "twoTypes" entries become level-1 models, stored in
 * categoryMap under the parent's name. The class keeps its own copy of the code and message, read
 * through getString2, and answers isSuccess and getMessage from them.
 */
package com.sydalor;

import com.models.ShopCategoryModel;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryResponse extends BaseResponse {
	
	private String code2 = "";
	private String message2 = "";
	private JSONObject json2;
	private List<ShopCategoryModel> categories;
	private Map<String, List<ShopCategoryModel>> categoryMap;

	public ShopCategoryResponse(JSONObject json) {
		super(json);
		json2 = json;
		code2 = getString2("Code");
		message2 = getString2("Message");
		categories = new ArrayList<ShopCategoryModel>();
		categoryMap = new HashMap<String, List<ShopCategoryModel>>();
		try {
			JSONObject jsonResult = new JSONObject(json.getString("Result").toString());
			JSONArray oneTypes = jsonResult.getJSONArray("oneTypes");
			for (int i = 0; i < oneTypes.length(); i++) {
				JSONObject jsonObj = (JSONObject) oneTypes.opt(i);
				ShopCategoryModel categoryX = new ShopCategoryModel();
				// 0 marks a top-level category and 1 a subcategory.
				categoryX.setCategory(0);
				categoryX.setTypeId(jsonObj.getString("id"));
				categoryX.setTypeName(jsonObj.getString("name"));
				categories.add(categoryX);
				JSONArray twoTypes = null;
				// A blank twoTypes value means no subcategories for this parent.
				if (!StringUtils2.isBlank(jsonObj.getString("twoTypes"))) {
					twoTypes = jsonObj.getJSONArray("twoTypes");
				}
				if (twoTypes != null && twoTypes.length() > 0) {
					List<ShopCategoryModel> subCategories = new ArrayList<ShopCategoryModel>();
					for (int j = 0; j < twoTypes.length(); j++) {
						JSONObject subObject = (JSONObject) twoTypes.opt(j);
						// Entries named "全部" are left out of the subcategory list.
						if(subObject.getString("name").equals("全部")){
							continue;
						}
						ShopCategoryModel subCategoryX = new ShopCategoryModel();
						subCategoryX.setCategory(1);
						// The parent id must parse as an integer; a NumberFormatException ends the
						// parse, caught below, keeping the categories added so far.
						subCategoryX.setParentId(Integer.parseInt(categoryX.getTypeId()));
						subCategoryX.setTypeId(subObject.getString("id"));
						subCategoryX.setTypeName(subObject.getString("name"));
						subCategories.add(subCategoryX);
					}
					// A parent with no remaining subcategories gets no map entry, so
					// categoryMap.get returns null for it; parents sharing a name keep only the
					// later list.
					if (subCategories.size() > 0) {
						categoryMap.put(categoryX.getTypeName(), subCategories);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean isSuccess() {
		// Same rule as the base class: success is the exact code "000".
		return "000".equals(code2);
	}
	
	@Override
	public String getMessage() {
		return message2;
	}

	public List<ShopCategoryModel> getCategories() {
		return categories;
	}

	public Map<String, List<ShopCategoryModel>> getCategoryMap() {
		return categoryMap;
	}

}
