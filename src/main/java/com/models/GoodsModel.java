/*
 * Serializable record of one goods item as shown in lists: names, picture, ids, several prices,
 * commission, stock and sales counts, and flags for recommendation, pre-sale, trade type and
 * postage. Every member is a plain field with a getter and setter, and no method derives one value
 * from another. String fields start as empty strings and the price-like doubles as 0, so an item
 * that was never filled returns "" and 0.0 from those getters rather than null.
 */
package com.models;

import java.io.Serializable;

/**
 * 列表闲置每个item的Model
 */
public class GoodsModel  implements Serializable {

	private String goodsName = "";//商品名称
	private String nick = ""; //原创商家
	private String goodsDeS = "";//商品描述
	private String picUrl = "";//商品图片
	private String localItemId = "";//返利系统商品id
	private String tmallShopId = "";//天猫商品id
	/**
	 * Prices and commission are doubles, so sums and comparisons carry binary rounding; format
	 * them before display.
	 */
	private double promotionPrice = 0;//商品价格
	private double price = 0;//商品原始价格
	private double commission = 0;//预估收益
	private double salesPrice = 0;//代销价格
	private String tmallShopName = "";
	/**
	 * The boolean recommend and the int isRecommend are separate fields; setting one leaves the
	 * other unchanged.
	 */
	private boolean recommend;
	/**
	 * stockNum and sellerNum, like saleNum, salesNum and monthSellNum, are each stored separately,
	 * so a caller must read the one its data source fills.
	 */
	private int stockNum;
	private int saleNum;
	private int isRecommend;
	private int itemTradeType; //1-自营 2-微店商品 3-直播商品
	private int isPreSale = 0; //是否预售 1-预售

	private int itemType;//邮费模板(0-不包邮 1-包邮)

	private int monthSellNum;//月销售量
	/**
	 * Held as a string, so the codes in its comment arrive as text, not ints.
	 */
	private String recommendText;//1-推荐;2-热销

	private String shopItemId; //自营提交商品Id
	private int sellerNum;	//库存
	private String summary;//描述
	private String title;//标题
	private int salesNum;//销售量
	/**
	 * Stored separately from price; the two are never compared or synced here.
	 */
	private double originalPricce;//原价

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getSaleNum() {
		return saleNum;
	}
	/**
	 * This int overload writes saleNum, the value getSaleNum returns; the title field is not
	 * touched, and only setTitle(String) sets it.
	 */
	public void setTitle(int saleNum) {
		this.saleNum = saleNum;
	}
	public int getIsPreSale() {
		return isPreSale;
	}
	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Declared between methods but an ordinary field; it starts at 0 and has no documented values
	 * here.
	 */
	private int flag;

	public int getMonthSellNum() {
		return monthSellNum;
	}

	public void setMonthSellNum(int monthSellNum) {
		this.monthSellNum = monthSellNum;
	}

	public String getRecommendText() {
		return recommendText;
	}

	public void setRecommendText(String recommendText) {
		this.recommendText = recommendText;
	}

	public String getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(String shopItemId) {
		this.shopItemId = shopItemId;
	}

	public int getSellerNum() {
		return sellerNum;
	}

	public void setSellerNum(int sellerNum) {
		this.sellerNum = sellerNum;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public int getStockNum() {
		return stockNum;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public boolean getRecommend() {
		return recommend;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDeS() {
		return goodsDeS;
	}

	public void setGoodsDeS(String goodsDeS) {
		this.goodsDeS = goodsDeS;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	
	/**
	 * Starts false; only setPublish changes it.
	 */
	private boolean publish;

	public boolean isPublish() {
		return publish;
	}
	public void setPublish(boolean publish) {
		this.publish = publish;
	}
	public String getTmallShopName() {
		return tmallShopName;
	}
	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}
	/**
	 * Null until set, unlike the string fields above that start empty.
	 */
	private String productSKU;

	public String getProductSKU() {
		return productSKU;
	}
	public void setProductSKU(String productSKU) {
		this.productSKU = productSKU;
	}
	public int getSalesNum() {
		return salesNum;
	}

	public void setSalesNum(int salesNum) {
		this.salesNum = salesNum;
	}

	public double getOriginalPricce() {
		return originalPricce;
	}

	public void setOriginalPricce(double originalPricce) {
		this.originalPricce = originalPricce;
	}

	public int getItemTradeType() {
		return itemTradeType;
	}

	public void setItemTradeType(int itemTradeType) {
		this.itemTradeType = itemTradeType;
	}
}
