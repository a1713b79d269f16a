/*
 * Describes one product for list and detail views: identifiers, name and pictures, several prices,
 * commission figures, shop references, flags and the item's place in a list. It is a serializable
 * bean with no computed values; each getter returns its field as stored. Two fields have two
 * accessor pairs under different names: ProductID through getProductID/getProductId, and
 * WebRetailPrice through getWebRetailPrice/getRetailPrice. Either pair reads and writes the same
 * field. ProductName, ProductPic and RecommendText start as empty strings, while picUrl, title,
 * type and the shop text fields start as null, which matters to callers that test for null.
 */
package com.models;

import java.io.Serializable;

public class ProductInfo implements Serializable {
	
	
	/**
	 * 产品ID
	 */
	private int ProductID;
	/**
	 * 分享id
	 */
	private int RecordId;
	/**
	 * 是否小程序专享，0：否 1：是
	 */
	private int IsMiniProduct;
	/**
	 * 产品名称
	 */
	private String ProductName="";

	/**
	 * 规格图片
	 */
	private String ProductPic="";
	/**
	 * 零售价(现价)
	 */
	private double WebRetailPrice;
	/**
	 * 可提成金额
	 */
	private double dividendAmount;
	
	
	/**
	 * Starts as null, unlike ProductPic, which starts as an empty string; the two are separate
	 * fields and neither is copied into the other.
	 */
	private String picUrl;
	
	private boolean Hot;
	
	private boolean Recommend;
	
	/**
	 * 0 表示 不是预售商品  1 表示预售商品
	 */
	private int IsPreSale;
	
	
	private int Num;
	
	/**
	 * 标题....一句话
	 */
	private String RecommendText="";

	
	/**
	 * Also null by default, and separate from ProductName and RecommendText.
	 */
	private String title;
	
	private int monthItemNum;//月成交量
	
	private double maxIncome;//最大佣金
	
	private double promotionPrice;//淘宝价格
	
	/**
	 * An int here, while ProducAnalyisModel stores localItemId as a String.
	 */
	private int localItemId;//本地商品id（非淘宝商品Id）
	
	private int tmallShopId;//天猫店铺ID
	
	private String tmallShopName;//天猫店铺名称
	
	private String tmallShopPicUrl;//天猫窗口使用，天猫店铺图标
	
	/**
	 * Set by callers to the item's index in the list that holds it. The model does not update it
	 * when that list is reordered or changed.
	 */
	private int position;//标记在集合中的位置
	
	/**
	 * Read through isCollect() and written through setCollect; starts as false.
	 */
	private boolean isCollect=false;//是否收藏
	
	private int agentShopId;
	
	private String type;
	
	/**
	 * 提成比例
	 */
	private double commission;
	/**
	 * 税率
	 */
	private double shoppingDepreciate;

    /**
     * 此产品卖了多少件
     * */
    private int taobaoSales;
    /**
     * 是否已经被选中，0表示未被选中，1表示已经被选中 2表示已经添加到直播间
     * */
    private int isSelect;
    /**
     * 此产品价格
     * */
    private double price;
    /**
     * 他的类型,商品类型
     */
    private int itemType= -1;


    /**
     * Returns the same ProductID field as getProductId, so the two names always agree.
     */
    public int getProductID() {
		return ProductID;
	}
	/**
	 * Writes ProductID, the same field setProductId writes, so whichever runs last wins.
	 */
	public void setProductID(int productID) {
		ProductID = productID;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Same field as getRetailPrice.
	 */
	public double getWebRetailPrice() {
		return WebRetailPrice;
	}
	/**
	 * Writes WebRetailPrice, the same field setRetailPrice writes.
	 */
	public void setWebRetailPrice(double webRetailPrice) {
		WebRetailPrice = webRetailPrice;
	}
	/**
	 * Per the field note, 1 means pre-sale and 0 does not. The default 0 reads as not pre-sale,
	 * and the setter accepts any int.
	 */
	public int getIsPreSale() {
		return IsPreSale;
	}
	public void setIsPreSale(int isPreSale) {
		IsPreSale = isPreSale;
	}
	/**
	 * Starts at -1 rather than 0, so -1 marks a type that was never set, while 0 is an ordinary
	 * value some caller stored.
	 */
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Codes per the field note: 0 not selected, 1 selected, 2 added to the live room. The int
	 * default 0 reads as not selected.
	 */
	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getTaobaoSales() {
		return taobaoSales;
	}

	public void setTaobaoSales(int taobaoSales) {
		this.taobaoSales = taobaoSales;
	}

	public double getShoppingDepreciate() {
		return shoppingDepreciate;
	}

	public void setShoppingDepreciate(double shoppingDepreciate) {
		this.shoppingDepreciate = shoppingDepreciate;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}
	public int getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}
	
	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
	
	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	
	public double getMaxIncome() {
		return maxIncome;
	}

	public void setMaxIncome(double maxIncome) {
		this.maxIncome = maxIncome;
	}

	public int getMonthItemNum() {
		return monthItemNum;
	}

	public void setMonthItemNum(int monthItemNum) {
		this.monthItemNum = monthItemNum;
	}

	/**
	 * Returns "" until set. Storing null through the setter makes it return null.
	 */
	public String getRecommendText() {
		return RecommendText;
	}
	public void setRecommendText(String recommendText) {
		RecommendText = recommendText;
	}
	
	
	public void setNum(int num) {
		Num = num;
	}
	public int getNum() {
		return Num;
	}

	public void setRecommend(boolean recommend) {
		Recommend = recommend;
	}
	public boolean getRecommend() {
		return Recommend;
	}

	public void setHot(boolean hot) {
		Hot = hot;
	}

	public boolean getHot() {
		return Hot;
	}
	
	
		public void setProductId(int productId) {
			this.ProductID = productId;
		}

		public int getProductId() {
			return ProductID;
		}

		/**
		 * Per the field note, 1 marks a mini-program-only product and 0 does not; no range check
		 * is applied.
		 */
		public void setIsMiniProduct(int isMiniProduct) {
			IsMiniProduct = isMiniProduct;
		}

		public int getIsMiniProduct() {
			return IsMiniProduct;
		}
		
		/**
		 * Replaces the initial empty string; null is accepted and will then be returned by
		 * getProductName.
		 */
		public void setProductName(String productName) {
			this.ProductName = productName;
		}

		public String getProductName() {
			return ProductName;
		}

		public void setProductPic(String productPic) {
			this.ProductPic = productPic;
		}

		public String getProductPic() {
			return ProductPic;
		}

		/**
		 * Writes WebRetailPrice, the same field as setWebRetailPrice.
		 */
		public void setRetailPrice(double retailPrice) {
			this.WebRetailPrice = retailPrice;
		}

		public double getRetailPrice() {
			return WebRetailPrice;
		}

		public double getDividendAmount() {
			return dividendAmount;
		}
		public void setDividendAmount(double dividendAmount) {
			this.dividendAmount = dividendAmount;
		}
		
		public void setRecordId(int recordId) {
			this.RecordId = recordId;
		}

		public int getRecordId() {
			return RecordId;
		}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getTmallShopPicUrl() {
		return tmallShopPicUrl;
	}

	public void setTmallShopPicUrl(String tmallShopPicUrl) {
		this.tmallShopPicUrl = tmallShopPicUrl;
	}
	
	public int getAgentShopId() {
		return agentShopId;
	}
	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	@Override
	public String toString() {
		// picUrl, title, IsPreSale and itemType are not included in this text, so read those
		// through their getters.
		return "ProductInfo [ProductID=" + ProductID + ", RecordId="
				+ RecordId + ", IsMiniProduct=" + IsMiniProduct +
				", ProductName=" + ProductName + ", ProductPic=" + ProductPic
				+ ", WebRetailPrice=" + WebRetailPrice + ", dividendAmount="
				+ dividendAmount + ", Hot="
				+ Hot + ", Recommend=" + Recommend + ", Num=" + Num
				+ ", RecommendText=" + RecommendText + ", monthItemNum="
				+ monthItemNum + ", maxIncome=" + maxIncome
				+ ", promotionPrice=" + promotionPrice + ", localItemId="
				+ localItemId + ", tmallShopId=" + tmallShopId
				+ ", tmallShopName=" + tmallShopName + ", tmallShopPicUrl="
				+ tmallShopPicUrl + ", position=" + position + ", isCollect="
				+ isCollect + ", agentShopId=" + agentShopId + ", type=" + type
				+ ", commission=" + commission + ", shoppingDepreciate="
				+ shoppingDepreciate + ", taobaoSales=" + taobaoSales
				+ ", isSelect=" + isSelect + ", price=" + price + "]";
	}
}
