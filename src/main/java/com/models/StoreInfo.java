// 导购店铺的名称、公告及商品列表
package com.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop's name, notice and goods; the getters return the stored references as they are.
 */
public class StoreInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopName;// 店铺名称
    private String shopInfo;// 店铺公告
    /**
     * An ArrayList field serializes with this class only if every GoodsModel element is itself
     * Serializable; the getter returns the live list, not a copy.
     */
    private ArrayList<GoodsModel> goods;// 店铺商品

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public ArrayList<GoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodsModel> goods) {
        this.goods = goods;
    }
}
