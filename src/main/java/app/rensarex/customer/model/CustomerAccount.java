/*
 * Holds the logged-in account's session and profile: user, shop, business and guider fields, each
 * read and written through plain getters and setters with no checks. Most string fields start as
 * "", so their getters return an empty string until set. The guider profile strings such as
 * guiderCode and guiderName start as null, and numeric fields start at 0. The final block of
 * getters adds further names for fields stored under other names, so several getters share one
 * field: setting guiderId, businessId, userNick, sessionToken, authenticated, guiderCheckStatus or
 * businessAddress changes every getter that reads it.
 */
package app.rensarex.customer.model;

public class CustomerAccount {

    private int userId;
    private String shopId = "";
    private String userNick = "";
    private String nickName = "";
    private String accountName = "";
    private String topUserId = "";
    private String name = "";
    private String mobile = "";
    private String gender = "";
    private String refreshToken = "";
    private String accessToken = "";
    /**
     * The only string field with a non-empty default, so getAppCode returns "demoapp" until
     * setAppCode replaces it.
     */
    private String appCode = "demoapp";
    private String session = "";
    private String logoUrl = "";
    private String authenticated = "";
    private String shopFrom = "";
    private String birthDay = "";
    /**
     * Kept as an int flag with default 0, not a boolean, so callers read the raw number through
     * getIsEditBirthday.
     */
    private int isEditBirthday = 0;
    private String sessionToken = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    private String district = "";
    private String tmallShopName = "";
    /**
     * guiderId starts at 0 and is the value behind getLoginId, getGuideId, getCustomerId and
     * getCategoryParentNo as well as getGuiderId, so before it is set all of them return 0.
     */
    private int guiderId;
    private int guiderShopId;
    /**
     * Unlike the guider shop strings next to it, guiderCode has no "" default, so getGuiderCode
     * returns null until set.
     */
    private String guiderCode;
    private String guiderShopLogo = "";
    private String guiderShopName = "";

    private String guiderShopNotice = "";
    private String guiderShopBack = "";
    /**
     * Read by getBusinessId and by five other getters (getCategoryNo, getCityNo, getCompanyType,
     * getUuid, getToken); all of them return this one string, "" by default.
     */
    private String businessId = "";
    private String businessName = "";
    private String businessLogo = "";
    private String businessCode = "";
    private String businessInfo = "";
    /**
     * Also returned by getSecondName, so setBusinessTag sets the second display-name choice.
     */
    private String  businessTag = "";
    /**
     * Also returned by getFirstName.
     */
    private String businessPhone = "";
    /**
     * Also returned by getAvatarUrl, getGuiderPhoto and getLogo.
     */
    private String  businessAddress = "";

    /**
     * These guider profile fields have no initializer, so their getters return null, or 0 for the
     * ints, until set; code that compares them with "" also has to handle null.
     */
    private String guiderName;
    private String guiderAvatar;
    private int guiderStatus;
    private int guiderLevel;
    private String guiderMobile;
    /**
     * Also returned by getStoreId, so the check status and the store id are one value, and
     * setGuiderCheckStatus changes both readings.
     */
    private int guiderCheckStatus;
    private String guiderAddress;
    private String guiderRemark;
    private int guiderScore;

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderAvatar() {
        return guiderAvatar;
    }

    public void setGuiderAvatar(String guiderAvatar) {
        this.guiderAvatar = guiderAvatar;
    }

    public int getGuiderStatus() {
        return guiderStatus;
    }

    public void setGuiderStatus(int guiderStatus) {
        this.guiderStatus = guiderStatus;
    }

    public int getGuiderLevel() {
        return guiderLevel;
    }

    public void setGuiderLevel(int guiderLevel) {
        this.guiderLevel = guiderLevel;
    }

    public String getGuiderMobile() {
        return guiderMobile;
    }

    public void setGuiderMobile(String guiderMobile) {
        this.guiderMobile = guiderMobile;
    }

    public int getGuiderCheckStatus() {
        return guiderCheckStatus;
    }

    public void setGuiderCheckStatus(int guiderCheckStatus) {
        this.guiderCheckStatus = guiderCheckStatus;
    }

    public String getGuiderAddress() {
        return guiderAddress;
    }

    public void setGuiderAddress(String guiderAddress) {
        this.guiderAddress = guiderAddress;
    }

    public String getGuiderRemark() {
        return guiderRemark;
    }

    public void setGuiderRemark(String guiderRemark) {
        this.guiderRemark = guiderRemark;
    }

    public int getGuiderScore() {
        return guiderScore;
    }

    public void setGuiderScore(int guiderScore) {
        this.guiderScore = guiderScore;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public int getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(int guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * Has a getter but no setter in this class, so no method here changes it from its "" default.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public int getIsEditBirthday() {
        return isEditBirthday;
    }

    public void setIsEditBirthday(int isEditBirthday) {
        this.isEditBirthday = isEditBirthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }


    // 以下读取方法是调用处使用的名称，读的是登录时以另一个名称存入的字段
    // (GuiderLoginHandler / TBaoAuthUtil / AppConfig.loadCustomerInfo 的对应关系)。

    /**
     * IM 的 appKey：登录返回的 appKey 存在 sessionToken 中（targetAppKey 列）。
     */
    public String getAppKey() {
        // getAppKey, getLoginToken and getSessionToken all return this one field, so
        // setSessionToken is the single place that changes all three.
        return sessionToken;
    }

    /**
     * 登录会话标识（appKey），同 getAppKey。
     */
    public String getLoginToken() {
        return sessionToken;
    }

    /**
     * 登录账号 id，即导购 id。
     */
    public int getLoginId() {
        return guiderId;
    }

    /**
     * 登录账号名：登录时存的昵称（userNick）。
     */
    public String getLoginName() {
        return userNick;
    }

    /**
     * 导购 id（接口参数 GuiderId、链接参数 guideId）。
     */
    public int getGuideId() {
        return guiderId;
    }

    /**
     * 导购 id，作为接口参数 GuiderId 和搜索历史的用户键。
     */
    public int getCustomerId() {
        // Returns the int guiderId, not a string customer id as Customer.getCustomerId does; the
        // two methods share a name but not a type or a meaning.
        return guiderId;
    }

    /**
     * 导购 id，商品分类接口的 GuiderId 参数。
     */
    public int getCategoryParentNo() {
        return guiderId;
    }

    /**
     * 门店 id：登录返回的 storeId 存在 guiderCheckStatus 中。
     */
    public int getStoreId() {
        // Returns 0 until setGuiderCheckStatus is called, since the field has no initializer.
        return guiderCheckStatus;
    }

    /**
     * 商家 id（接口参数 BusinessId）。
     */
    public String getCategoryNo() {
        return businessId;
    }

    /**
     * 商家 id（接口参数 BusinessId）。
     */
    public String getCityNo() {
        return businessId;
    }

    /**
     * 商家 id（排行榜接口参数 BusinessId）。
     */
    public String getCompanyType() {
        return businessId;
    }

    /**
     * 商家 id（分享记录接口参数 BusinessId）。
     */
    public String getUuid() {
        return businessId;
    }

    /**
     * 商家 id（收藏、分享记录接口参数 BusinessId）。
     */
    public String getToken() {
        return businessId;
    }

    /**
     * 实名认证状态（AUTHENTICATED / UNAUTHENTICATED / SESSIONKEY_EXPIRED），存在 authenticated 中。
     */
    public String getAuthenticationStatus() {
        // getAuthenticated, getAuthenticationStatus, getAuthentProductFlags and getSessionKey all
        // read this field, which defaults to "".
        return authenticated;
    }

    /**
     * 实名认证状态，同 getAuthenticationStatus。
     */
    public String getAuthentProductFlags() {
        return authenticated;
    }

    /**
     * 实名认证状态，同 getAuthenticationStatus。
     */
    public String getSessionKey() {
        return authenticated;
    }

    /**
     * 导购头像：登录返回的 guiderLogo 存在 businessAddress 中。
     */
    public String getAvatarUrl() {
        // businessAddress defaults to "", so until it is set the three avatar getters return an
        // empty string, not null.
        return businessAddress;
    }

    /**
     * 导购头像，同 getAvatarUrl。
     */
    public String getGuiderPhoto() {
        return businessAddress;
    }

    /**
     * 导购头像，同 getAvatarUrl。
     */
    public String getLogo() {
        return businessAddress;
    }

    /**
     * 账号自带的头像（淘宝授权时存的 logoUrl），导购没有头像时显示。
     */
    public String getHeadImageUrl() {
        // logoUrl defaults to "", so this returns an empty string, not null, when no URL has been
        // stored.
        return logoUrl;
    }

    /**
     * 品牌 logo：商家 logo。
     */
    public String getBrandLogo() {
        return businessLogo;
    }

    /**
     * 品牌名称：商家名称（“xx”会员身份、关注品牌公众号）。
     */
    public String getGuideName() {
        // Returns the business name, not guiderName; the guider's own name comes from
        // getGuiderName.
        return businessName;
    }

    /**
     * 消息没有标题时显示的名称：商家名称。
     */
    public String getDisplayName() {
        return businessName;
    }

    /**
     * 分享的默认简介：商家简介（bussinessInfo）。
     */
    public String getSummary() {
        return businessInfo;
    }

    /**
     * 导购店铺名称。
     */
    public String getShopName() {
        // Same value as getGuiderShopName, "" by default, unlike guiderName.
        return guiderShopName;
    }

    /**
     * 显示名的第一选择：导购别名（guiderNick，存在 businessPhone 中）。
     */
    public String getFirstName() {
        // Same field as getBusinessPhone, "" by default, so an empty result here is the normal
        // state until the value is stored.
        return businessPhone;
    }

    /**
     * 显示名的第二选择：导购实际名称（guiderRealName，存在 businessTag 中）。
     */
    public String getSecondName() {
        // Same field as getBusinessTag, also "" by default.
        return businessTag;
    }

    /**
     * 显示名的最后选择：登录昵称（userNick）。
     */
    public String getDefaultName() {
        // getLoginName, getDefaultName, getUserName and getUserNick all read userNick.
        return userNick;
    }

    /**
     * 用户名：登录昵称（userNick）。
     */
    public String getUserName() {
        return userNick;
    }

    @Override
    public String toString() {
        // Labels differ from the field names in places (userid, shopid, code for appCode), and
        // only the fields up to businessInfo are listed.
        return "CustomerModel [userid=" + userId + ", shopid=" + shopId
                + ", usernick=" + userNick + ", nickName=" + nickName
                + ", topuserid=" + topUserId + ", name=" + name + ", mobile="
                + mobile + ", gender=" + gender + ", refreshtoken="
                + refreshToken + ", accesstoken=" + accessToken + ", code="
                + appCode + ", session=" + session + ", logourl=" + logoUrl
                + ", authenticated=" + authenticated + ", shopFrom="
                + shopFrom + ", birthDay=" + birthDay + ", isEditBrithday="
                + isEditBirthday + ", provice=" + province + ", city=" + city
                + ", area=" + area + ", address=" + address + ", district="
                + district + ", tmallShopName=" + tmallShopName + ", guiderId="
                + guiderId + ", guiderShopId=" + guiderShopId + ", guiderCode="
                + guiderCode + ", guiderShopLogo=" + guiderShopLogo
                + ", guiderShopName=" + guiderShopName + ", guiderShopNotice="
                + guiderShopNotice + ", guiderShopBack=" + guiderShopBack
                + ", businessid=" + businessId + ", businessName="
                + businessName + ", businessLogo=" + businessLogo
                + ", businessCode=" + businessCode + ", bussinessInfo="
                + businessInfo + "]";
    }
}
