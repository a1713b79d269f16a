/*
 * Builds bank choices from a JsonResult. When the result reports success, the bank list is parsed
 * by JsonParser. The bank address list is walked by hand to fill parallel bank name and code
 * lists, plus per-bank city name and code lists keyed by bank name. Getters hand back the live
 * collections. If the result is not a success, banks stays null and the name, code and city
 * collections stay empty.
 */
package com.sydalor;

import com.models.BankAddressModel;
import com.models.BankModel;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListData {
	//银行
	private List<BankModel> banks;
	//银行地址
	private List<BankAddressModel> bankAddresses;
	//银行名称
	private List<String> bankNames = new ArrayList<String>();
	//银行code
	private List<String> bankCodes = new ArrayList<String>();
	//所在城市
	private Map<String, List<String>> cityNames = new HashMap<String, List<String>>();
	//所在城市code
	private Map<String, List<String>> cityCodes = new HashMap<String, List<String>>();
	
	
	public BankListData(JsonResult json){
		// Only a successful result is parsed; otherwise banks and bankAddresses remain null.
		if(json.isSuccess()){
			banks = new ArrayList<BankModel>();
			json.getField("Result");
			try {
				// Replaces the empty list made just above with the parsed one; if parsing throws,
				// the empty list stays.
				banks = new JsonParser<BankModel>().parseList(json.getResultString("bankList"), BankModel.class);
				String bankAddressList = json.getResultString("bankAddressList");
				
				// An invalid array string throws here and skips all address parsing, since the
				// catch below takes any Exception.
				JSONArray jsonArray = new JSONArray(bankAddressList);
				if(jsonArray != null){
					bankAddresses = new ArrayList<BankAddressModel>();
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						BankAddressModel bankAddressModel = new BankAddressModel();
						bankAddressModel.setName(jsonObj.optString("name"));
						bankAddressModel.setCode(jsonObj.optString("code"));
						// bankNames and bankCodes are filled in step, so the same index gives one
						// bank's name and its code.
						bankNames.add(jsonObj.optString("name"));
						bankCodes.add(jsonObj.optString("code"));
						JSONArray jsonCityArray = jsonObj.optJSONArray("cityList");
						// A bank with a missing or empty cityList gets no entry in cityNames or
						// cityCodes, so a lookup by its name returns null.
						if(jsonCityArray != null && jsonCityArray.length() != 0){
							List<Map<String,String>> cityList = new ArrayList<Map<String, String>>();
							List<String> cityNameList = new ArrayList<String>();
							List<String> cityCodeList = new ArrayList<String>();
							for(int j=0; j<jsonCityArray.length(); j++){
								Map<String,String> mapTemp = new HashMap<String, String>();
								JSONObject cityObj = jsonCityArray.optJSONObject(j);
								mapTemp.put("name", cityObj.optString("name"));
								mapTemp.put("code", cityObj.optString("code"));
								cityNameList.add(cityObj.optString("name"));
								cityCodeList.add(cityObj.optString("code"));
								cityList.add(mapTemp);
							}
							bankAddressModel.setCityList(cityList);
							// Both maps are keyed by bank name, so when two banks share a name
							// only the later one's cities remain.
							cityNames.put(jsonObj.optString("name"), cityNameList);
							cityCodes.put(jsonObj.optString("name"), cityCodeList);
						}
						bankAddresses.add(bankAddressModel);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<BankModel> getBanks() {
		return banks;
	}

	public List<String> getBankNames() {
		return bankNames;
	}

	public List<String> getBankCodes() {
		return bankCodes;
	}

	public Map<String, List<String>> getCityNames() {
		return cityNames;
	}

	public Map<String, List<String>> getCityCodes() {
		return cityCodes;
	}
	
}
