// 要分享的内容：标题、摘要、链接、图片及分享统计用的类型和编号
package com.models;

import java.io.Serializable;

/**
 * Holds share content as plain fields; only targeturl has a non-null starting value, and toString
 * prints a subset of the fields.
 */
public class U1CityShareModel implements Serializable {

    /**
     * Kept fixed so previously serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String title;// 标题
    private String summary;// 摘要
    /**
     * Starts as empty text rather than null, so a model whose link was never set returns "" from
     * the getter; the setter can still store null.
     */
    private String targeturl = "";// 点击后打开的链接（只分享图片时为空）
    private String imageurl;// 图片地址
    /**
     * shareType, shareId and codeId are int ids that read 0 when never set; nothing here checks
     * their range.
     */
    private int shareType;// 分享内容的类型
    private int shareId;// 分享内容的编号
    private int codeId;// 分享应用编号
    /**
     * isShareImageType and isShowScan are int flags rather than booleans.
     */
    private int isShareImageType;// 1:以图片方式分享
    private int isShowScan;// 1:显示二维码
    /**
     * msgContent and wechatPulicQRCode are left out of toString.
     */
    private String msgContent;// 短信分享的内容
    private String wechatPulicQRCode;// 微信公众号二维码

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public int getIsShareImageType() {
        return isShareImageType;
    }

    public void setIsShareImageType(int isShareImageType) {
        this.isShareImageType = isShareImageType;
    }

    public int getIsShowScan() {
        return isShowScan;
    }

    public void setIsShowScan(int isShowScan) {
        this.isShowScan = isShowScan;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getWechatPulicQRCode() {
        return wechatPulicQRCode;
    }

    public void setWechatPulicQRCode(String wechatPulicQRCode) {
        this.wechatPulicQRCode = wechatPulicQRCode;
    }

    @Override
    public String toString() {
        // Lists every field except msgContent and wechatPulicQRCode; a null string prints as null
        // inside the quotes.
        return "U1CityShareModel{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targeturl='" + targeturl + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", shareType=" + shareType +
                ", shareId=" + shareId +
                ", codeId=" + codeId +
                ", isShareImageType=" + isShareImageType +
                ", isShowScan=" + isShowScan +
                '}';
    }
}
