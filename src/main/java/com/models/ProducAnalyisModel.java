/*
 * Holds statistics for one local product: its price and the counts of orders, visits and
 * favorites. Setters store values as given and getters return them; nothing is computed or
 * checked.
 */
package com.models;

public class ProducAnalyisModel extends BaseModel {

    /**
     * If instances are serialized, changing this value makes previously serialized instances of
     * this class fail to deserialize.
     */
    private static final long serialVersionUID = 2488461562136482470L;

    /**
     * 本地商品id
     */
    private String localItemId;

    /**
     * 淘宝价格
     */
    private double promotionPrice;

    /**
     * 被购买数量
     */
    private int totalOrderCount;

    /**
     * 访问数量
     */
    private int totalVisitorCount;

    /**
     * 被收藏数量
     */
    private int totalFavorCount;

    /**
     * The local item id is text here, while ProductInfo keeps localItemId as an int, so moving an
     * id between the two needs a conversion.
     */
    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * The counts are ints that start at 0, so "never set" and "zero orders" look the same.
     */
    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(int totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public int getTotalVisitorCount() {
        return totalVisitorCount;
    }

    public void setTotalVisitorCount(int totalVisitorCount) {
        this.totalVisitorCount = totalVisitorCount;
    }

    public int getTotalFavorCount() {
        return totalFavorCount;
    }

    public void setTotalFavorCount(int totalFavorCount) {
        this.totalFavorCount = totalFavorCount;
    }

    @Override
    public String toString() {
        // Prints only the five fields declared in this class, none inherited from BaseModel.
        return "ProducAnalyisModel [localItemId=" + localItemId
                + ", promotionPrice=" + promotionPrice + ", totalOrderCount="
                + totalOrderCount + ", totalVisitorCount=" + totalVisitorCount
                + ", totalFavorCount=" + totalFavorCount + "]";
    }

}
