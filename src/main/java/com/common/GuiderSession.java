// 当前登录导购的会话信息：读取登录时存入数据库、由 AppConfig.loadCustomerInfo 载入的账号
package com.common;

import app.rensarex.customer.model.CustomerAccount;

/**
 * Static accessors over AppConfig.customerInfo: each getter goes through account() and turns a
 * missing account or null field into 0 or "", so callers need no null checks.
 */
public class GuiderSession {

    /**
     * 群发时选中的顾客id串（逗号分隔），没有选中时为 null
     */
    private static String selectedCustomerIds;

    /**
     * 当前账号；内存中没有时从数据库重新载入，未登录时为 null
     */
    protected static CustomerAccount account() {
        // Reloads only when no account is cached and an application context exists; if loading
        // yields nothing, the result stays null and each getter falls back.
        if (AppConfig.customerInfo == null && App.getContext() != null) {
            AppConfig.loadCustomerInfo(App.getContext());
        }
        return AppConfig.customerInfo;
    }

    /**
     * 导购id，未登录时为 0
     */
    public static int getGuiderId() {
        CustomerAccount account = account();
        return account == null ? 0 : account.getGuiderId();
    }

    /**
     * 导购店铺id，未登录时为 0
     */
    public static int getShopId() {
        CustomerAccount account = account();
        return account == null ? 0 : account.getGuiderShopId();
    }

    /**
     * 登录时服务器给的会话标识（appKey）
     */
    public static String getSessionId() {
        CustomerAccount account = account();
        // Passing through text turns a null token into "", so callers can concatenate or compare
        // it directly.
        return account == null ? "" : text(account.getSessionToken());
    }

    /**
     * 商家id
     */
    public static String getBusinessId() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getBusinessId());
    }

    /**
     * 导购的实际名称（登录时存在 businessTag 中）
     */
    public static String getShopGuiderName() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getBusinessTag());
    }

    /**
     * 导购的别名（登录时存在 businessPhone 中）
     */
    public static String getShopGuiderShortName() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getBusinessPhone());
    }

    /**
     * 导购店铺名称
     */
    public static String getShopName() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getGuiderShopName());
    }

    /**
     * 导购昵称，同 getShopGuiderShortName
     */
    public static String getGuiderNick() {
        return getShopGuiderShortName();
    }

    /**
     * 导购头像（登录时存在 businessAddress 中）
     */
    public static String getGuiderLogo() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getBusinessAddress());
    }

    /**
     * 头像地址：账号自带的头像，没有时用导购 logo
     */
    public static String getGuiderHeadUrl() {
        CustomerAccount account = account();
        // The account's logo URL is used only when it is non-empty; null or "" falls back to
        // getGuiderLogo, which itself gives "" when there is no account.
        if (account != null && !text(account.getLogoUrl()).isEmpty()) {
            return account.getLogoUrl();
        }
        return getGuiderLogo();
    }

    /**
     * 店铺名前缀：商家（品牌）名称
     */
    public static String getStoreNamePrefix() {
        CustomerAccount account = account();
        return account == null ? "" : text(account.getBusinessName());
    }

    public static String getSelectedCustomerIds() {
        // Kept in a static field, so the value lasts for the process, is shared by all pages and
        // is separate from the stored account, until it is set again.
        return selectedCustomerIds;
    }

    public static void setSelectedCustomerIds(String customerIds) {
        selectedCustomerIds = customerIds;
    }

    /**
     * Maps null to "" and returns every other string unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
