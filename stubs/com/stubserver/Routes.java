// Stand-in for the maker's server (cannot be had): every action name the app sends, and what it does to the records
package com.stubserver;

import com.stubserver.Route.Handler;
import com.stubserver.Route.Op;
import com.stubserver.Route.Refused;
import com.stubserver.Route.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Record kinds (seed.json "kinds"): customer, group, label, remark, tip, goods, category, order,
 * storeOrder, visit, goodsVisit, coupon, couponSend, article, dynamic, comment, reply, praise,
 * commentMessage, album, message, fastReply, withdraw, bank, range, history, question, smsRecord,
 * sent, share, collect, advice, upgradeApply. Singles: home, version, msgTips, autoReply, bankInfo,
 * bankAddress, commission, excitation, downloadApp, rangeSummary, customerListExtra,
 * groupSettings (the figures of home, commission, excitation and rangeSummary are computed when
 * asked for, Store.answered). Request fields are PascalCase and
 * land in record fields of the same name with the first letter lower-cased, unless renamed.
 */
class Routes {
    static final Map<String, Route> ALL = new LinkedHashMap<String, Route>();

    private static Route on(String action, Op op, String kind) {
        Route r = new Route(action, op, kind);
        ALL.put(action, r);
        return r;
    }

    private static Route custom(String action, Handler h) {
        return on(action, Op.CUSTOM, null).handler(h);
    }

    /** a list route not registered under an action (answer of a write) */
    private static Route listOf(String kind, String key) {
        return new Route(null, Op.LIST, kind).key(key);
    }

    static {
        // ---- account ------------------------------------------------------------------------
        custom("ShopSupport.GetGuiderMobileLogin", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (!q.str("Mobile").equals(s.guider.optString("mobile"))) {
                    throw new Refused("该手机号未注册");
                }
                if (!q.str("Password").equalsIgnoreCase(s.guider.optString("password"))) {
                    throw new Refused("用户名或者密码错误");
                }
                return s.guiderView();
            }
        });
        custom("ShopSupport.GetGuiderVerifyCode", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (!q.str("Mobile").matches("1\\d{10}")) {
                    throw new Refused("手机号码格式不正确");
                }
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                s.guider.put("checkCode", code);
                return new JSONObject().put("checkCode", code);
            }
        });
        custom("ShopSupport.BindGuiderMobileAccount", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (!q.str("GuiderId").equals(Store.text(s.guider.opt("guiderId")))) {
                    throw new Refused("导购不存在");
                }
                s.guider.put("mobile", q.str("Mobile"));
                s.guider.put("password", q.str("Password"));
                s.guider.put("isBindMobile", 1);
                return s.guiderView();
            }
        }).message("绑定成功");
        custom("ShopSupport.ModifyGuiderPwd", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (!q.str("Mobile").equals(s.guider.optString("mobile"))) {
                    throw new Refused("该手机号未注册");
                }
                if (q.str("Password").length() == 0) {
                    throw new Refused("密码不能为空");
                }
                s.guider.put("password", q.str("Password"));
                return new JSONObject();
            }
        }).message("密码设置成功");
        custom("ShopSupport.IsExistGuider", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (q.str("UserNick").length() > 0 && q.str("UserNick").equals(s.guider.optString("taobaoNick"))) {
                    return s.guiderView().put("isGuiderStatus", 1);
                }
                return new JSONObject().put("isGuiderStatus", 0);
            }
        });
        on("ShopSupport.BindGuiderTaobaoAccount", Op.SET_GUIDER, null)
                .rename("GuiderId", "-").rename("TaobaoAccount", "taobaoNick").fixed("isBindTaoBao", 1);
        on("ShopSupport.IsGuiderExistIMAccount", Op.GUIDER, null);
        on("ShopSupport.GetGuiderHome", Op.GUIDER, null).extra("home")
                .count("noReadCommentMessageCount", "commentMessage", "status", "0");
        on("ShopSupport.GetGuiderPrivateInfo", Op.GUIDER, null);
        on("ShopSupport.GetGuiderMine", Op.COUNT, "message").key("num").filter("GuiderId", "guiderId").fixed("isRead", 0);
        on("ShopSupport.UpdateGuiderInfo", Op.SET_GUIDER, null).rename("GuiderId", "-")
                .rename("RealName", "name").rename("Mobile", "mobilePhone").rename("Area", "district");
        on("ShopSupport.UpdateGuiderStation", Op.SET_GUIDER, null).rename("GuiderId", "-");
        on("ShopSupport.SubmitGuiderShopInfo", Op.SET_GUIDER, null).rename("GuiderId", "-")
                .rename("GuiderShopName", "guiderShopName").rename("LogoImg", "guiderShopLogo")
                .rename("BackImg", "guiderShopBack").rename("GuiderIntroduction", "guiderShopNotice");
        on("ShopSupport.SubmitGuiderCommentSet", Op.SET_GUIDER, null).rename("GuiderId", "-");
        // marks the comment messages read; answers the account (the settings screen reads it)
        on("ShopSupport.UpdaeGuiderCommentMessage", Op.UPDATE_ALL, "commentMessage")
                .filter("GuiderId", "guiderId").fixed("status", 1)
                .then(new Route(null, Op.GUIDER, null));
        on("ShopSupport.GetGuiderVersionInfo", Op.SINGLE, "version");
        on("ShopSupport.GetDownloadAppInfo", Op.SINGLE, "downloadApp");
        on("ShopSupport.GetBusinessMsgTips", Op.SINGLE, "msgTips");
        // no StartTime / EndTime: 免打扰 off
        on("ShopSupport.SetBusinessMsgTips", Op.SET_SINGLE, "msgTips").rename("GuiderId", "-")
                .clearUnsent("StartTime", "EndTime");
        on("ShopSupport.GetAutoReplyMessage", Op.SINGLE, "autoReply");
        on("ShopSupport.SubmitAutoReplyMessage", Op.SET_SINGLE, "autoReply").rename("GuiderId", "-");
        on("ShopSupport.SubmitGuiderAdvise", Op.ADD, "advice").now("created");
        on("ShopSupport.GetGuiderQuestionList", Op.LIST, "question").key("rows");

        // ---- customers ----------------------------------------------------------------------
        on("ShopSupport.GetGuiderCustomerList", Op.LIST, "customer").key("guiderCustomerList")
                .filter("GuiderId", "guiderId").optional("CustomerType", "customerType")
                .search("Keyword", "customerName", "nickName", "remark", "phone").extra("customerListExtra")
                .count("unReadMessageTips", "tip", "isRead", "0");
        on("ShopSupport.GetCustomerListWithGroupId", Op.LIST, "customer").key("guiderCustomerList")
                .filter("GuiderId", "guiderId").member("GroupId").requires("GroupId", "group");
        on("ShopSupport.GetFilterCustomerListWithGroupId", Op.LIST, "customer").key("guiderCustomerList")
                .filter("GuiderId", "guiderId").exclude("GroupId", "groupIds")
                .search("Keyword", "customerName", "nickName", "remark", "phone");
        on("ShopSupport.GetCustomerListWithTagIds", Op.LIST, "customer").key("guiderCustomerList")
                .filter("GuiderId", "guiderId").filter("TagIds", "tagIds");
        on("ShopSupport.GetCustomerListByWechatPulic", Op.LIST, "customer").key("customerList")
                .filter("GuiderId", "guiderId").filter("Type", "wechatType");
        // the customer's page: the record as answered, whether the asking guider may change it, and
        // the highest level it can apply for
        custom("ShopSupport.GetCustomerInfo", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject c = s.find("customer", q.str("CustomerId"));
                if (c == null) {
                    throw new Refused("顾客不存在");
                }
                return s.view("customer", c)
                        .put("canModify", q.str("GuiderId").equals(Store.text(c.opt("guiderId"))) ? 1 : 0)
                        .put("maxVIPLevel", s.single("groupSettings").optInt("maxVIPLevel"));
            }
        });
        on("ShopSupport.GetGuiderCustomerInfo", Op.GET, "customer").id("CustomerId");
        on("ShopSupport.GetGuiderCustomerDetailInfo", Op.GET, "customer").id("CustomerId");
        on("ShopSupport.GetDistanceByLocation", Op.GET, "customer").id("CustomerId");
        on("ShopSupport.UpdateGuiderCustomerInfo", Op.UPDATE, "customer").id("CustomerId").rename("GuiderId", "-")
                .rename("RealName", "fullName").rename("Area", "district").rename("Mobile", "phone");
        on("ShopSupport.SubmitApplyUpdate", Op.ADD, "upgradeApply").requires("CustomerId", "customer").now("created");
        custom("ShopSupport.GetCustomerCharacterAnalysis", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return characterAnalysis(s, q);
            }
        });
        // the reminders listed are read (the customer tab's badge counts the unread ones)
        on("ShopSupport.GetGuiderTips", Op.LIST, "tip").key("customerTipsList").filter("GuiderId", "guiderId")
                .sort("-time").touch("isRead", 1);
        on("ShopSupport.DelGuiderTips", Op.DELETE, "tip").id("RecordId").filter("GuiderId", "guiderId");
        on("ShopSupport.GetCommentBlackList", Op.LIST, "customer").key("blackList")
                .filter("GuiderId", "guiderId").fixed("isCommentBlack", true);
        // Type 1 puts the customers on the comment black list, 0 takes them off
        custom("ShopSupport.SubmitCommentBlackListByCustomerId", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                if (!"0".equals(q.str("Type")) && !"1".equals(q.str("Type"))) {
                    throw new Refused("类型无效");
                }
                int n = 0;
                for (String id : q.str("CustomerIds").split(",")) {
                    JSONObject c = s.find("customer", id.trim());
                    if (c != null) {
                        c.put("isCommentBlack", "1".equals(q.str("Type")));
                        n++;
                    }
                }
                if (n == 0) {
                    throw new Refused("顾客不存在");
                }
                return new JSONObject().put("count", n);
            }
        });
        on("ShopSupport.GetCustomerRemarkList", Op.LIST, "remark").key("remarkList")
                .filter("CustomerId", "customerId").sort("-created");
        on("ShopSupport.SubmitCustomerRemark", Op.SAVE, "remark").id("RemarkId")
                .requires("CustomerId", "customer").now("created");
        on("ShopSupport.DeleteCustomerRemark", Op.DELETE, "remark").id("RemarkId").filter("CustomerId", "customerId");
        on("ShopSupport.GetGuiderCustomerOrderList", Op.LIST, "order").key("orderList")
                .filter("GuiderId", "guiderId").filter("CustomerId", "customerId").sort("-created");
        // a customer's in-store records (the consumption screen sends its store's id as GuiderId)
        on("ShopSupport.GetGuiderCustomerOutlineArchievementList", Op.LIST, "storeOrder").key("storeOrderList")
                .filter("CustomerId", "customerId").sort("-time");

        // ---- groups and labels --------------------------------------------------------------
        // Type 1 (the feature analysis' 加入分组): only the custom groups customers can be added to
        on("ShopSupport.GetGuiderGroupList", Op.LIST, "group").key("groupList")
                .filter("GuiderId", "guiderId").when("Type", "1", "groupType", 0);
        custom("ShopSupport.IsExistGoupName", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                boolean exists = false;
                for (JSONObject g : s.related("group", "guiderId", q.str("GuiderId"))) {
                    exists |= q.str("GroupName").equals(g.optString("groupName"));
                }
                return new JSONObject().put("isExist", exists ? 1 : 0)
                        .put("maxVIPLevel", s.single("groupSettings").optInt("maxVIPLevel"));
            }
        });
        // SessionId (the add-customers screen sends it instead of GuiderId): the group is the account's
        on("ShopSupport.AddStaticGroup", Op.ADD, "group").unique("GroupName", "groupName")
                .rename("SessionId", "-").fromGuider("guiderId", "guiderId")
                .fixed("groupType", 0).fixed("groupConditionList", new JSONArray());
        // the smart group keeps its conditions' wording (groupConditionList), as the group dialog shows it
        final Route addDynamicGroup = new Route(null, Op.ADD, "group").unique("GroupName", "groupName")
                .rename("VIPLevel", "vipLevel").fixed("groupType", 1);
        custom("ShopSupport.AddDynamicGroup", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject added = (JSONObject) addDynamicGroup.answer(s, q);
                JSONObject g = s.find("group", Store.text(added.get("groupId")));
                return added.put("groupConditionList", g.put("groupConditionList", conditions(g)).get("groupConditionList"));
            }
        });
        // OperateType 0 deletes the group (its customers leave it), 1 renames it
        custom("ShopSupport.DelModifyGroup", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject g = s.find("group", q.str("GroupId"));
                if (g == null) {
                    throw new Refused("分组不存在");
                }
                if ("0".equals(q.str("OperateType"))) {
                    s.rows("group").remove(g);
                    for (JSONObject c : s.related("customer", "groupIds", q.str("GroupId"))) {
                        c.put("groupIds", Store.linked(c.optJSONArray("groupIds"), q.str("GroupId"), false));
                    }
                    return new JSONObject();
                }
                if (q.str("GroupName").length() == 0) {
                    throw new Refused("分组名称不能为空");
                }
                for (JSONObject other : s.related("group", "guiderId", Store.text(g.opt("guiderId")))) {
                    if (other != g && q.str("GroupName").equals(other.optString("groupName"))) {
                        throw new Refused("名称已存在");
                    }
                }
                g.put("groupName", q.str("GroupName"));
                return s.view("group", g);
            }
        });
        on("ShopSupport.AddCustomerToStaticGroup", Op.LINK, "customer").id("CustomerIds")
                .link("GroupId", "groupIds").requires("GroupId", "group");
        on("ShopSupport.DelGoupCustomer", Op.UNLINK, "customer").id("CustomerIds")
                .link("GroupId", "groupIds").requires("GroupId", "group");
        // the guider's labels, split into those the customer has and those it has not
        custom("ShopSupport.GetGuiderTagInfo", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject c = s.find("customer", q.str("CustomerId"));
                if (c == null) {
                    throw new Refused("顾客不存在");
                }
                JSONArray has = new JSONArray();
                JSONArray hasNot = new JSONArray();
                for (JSONObject label : s.related("label", "guiderId", q.str("GuiderId"))) {
                    boolean held = Store.matches(c.opt("tagIds"), Store.text(label.opt("tagId")));
                    (held ? has : hasNot).put(s.view("label", label));
                }
                return new JSONObject().put("hasTagList", has).put("noHasTagList", hasNot);
            }
        });
        on("ShopSupport.GetCustomerTagInfo", Op.LIST, "label").filter("GuiderId", "guiderId");
        on("ShopSupport.SubmitGuiderTag", Op.ADD, "label").unique("TagName", "tagName");
        on("ShopSupport.DeleteGuiderTag", Op.DELETE, "label").id("TagId");
        on("ShopSupport.SubmitCustomerTag", Op.UPDATE, "customer").id("CustomerId")
                .rename("GuiderId", "-").rename("TagId", "tagIds");

        // ---- goods and shop -----------------------------------------------------------------
        // OrderType 0 the goods' own order, 1 by sales, 2 recommended; OrderId / OrderTypeIndex 1
        // ascending (销量由低到高), 0 descending
        on("ShopSupport.GetNewGuiderProduct", Op.LIST, "goods").key("localItemListModel")
                .filter("GuiderId", "guiderId").optional("ProductType", "productType").optional("TypeId", "typeId")
                .search("KeyWord", "title", "goodsName").sortBy("OrderType", "OrderId", "", "saleNum", "isRecommend");
        on("ShopSupport.GetNewGuiderShopInfo", Op.LIST, "goods").key("localItems")
                .filter("GuiderId", "guiderId").sortBy("OrderType", "OrderTypeIndex", "", "saleNum", "isRecommend")
                .withGuider();
        on("ShopSupport.GetUpdateGuiderShopInfo", Op.LIST, "goods").key("list")
                .filter("GuiderId", "guiderId").optional("ProductType", "productType").optional("TypeId", "typeId")
                .sortBy("OrderType", "OrderTypeIndex", "", "saleNum", "isRecommend").withGuider();
        on("ShopSupport.UpdateNewGuiderProductRecomm", Op.UPDATE, "goods").id("LocalItemId")
                .rename("GuiderId", "-").rename("ItemType", "-").rename("RecommType", "isRecommend");
        on("ShopSupport.GetGuiderProductTypeList", Op.LIST, "category").key("oneTypes");
        // OrderType 0 by sales, 1 by views, 2 by favourites; OrderIndex 1 ascending, 0 descending
        custom("ShopSupport.GetGuiderItemAnalysisList", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return itemAnalysis(s, q);
            }
        });
        custom("ShopSupport.GetGuiderSaleAnalysis", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return saleAnalysis(s, q);
            }
        });
        // 最近7天: the totals the shop data gives for the last 7 days
        custom("ShopSupport.GetDataAnalysisHome", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject week = saleAnalysis(s, new Req(new JSONObject().put("GuiderId", q.str("GuiderId"))));
                return new JSONObject().put("totalAmount", week.get("totalOrderAmount"))
                        .put("totalOrderCount", week.get("totalOrderCount")).put("totalVisitorCount", week.get("totalVisitorCount"));
            }
        });

        // ---- orders and performance ---------------------------------------------------------
        on("ShopSupport.GetNewGuiderAllOrderList", Op.LIST, "order").key("orderList")
                .filter("GuiderId", "guiderId").optional("DataType", "dataType").sort("-created");
        on("ShopSupport.GetGuiderOrderDetailByOrderId", Op.GET, "order").id("OrderId");
        on("ShopSupport.GetGuiderExpressInfoList", Op.GET, "order").id("OrderId");
        on("ShopSupport.GetGuiderAlipayInfoByOrderNo", Op.GET, "order").id("OrderNo");
        // AchievementType 1: AchievementId is the trade id; otherwise it is the refund's moneyId
        custom("ShopSupport.GetGuiderOnlineArchievementDetail", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject order = null;
                if ("1".equals(q.str("AchievementType"))) {
                    order = s.find("order", q.str("AchievementId"));
                } else if (q.str("AchievementId").length() > 0) {
                    List<JSONObject> found = s.related("order", "moneyId", q.str("AchievementId"));
                    order = found.isEmpty() ? null : found.get(0);
                }
                if (order == null) {
                    throw new Refused("记录不存在");
                }
                return s.view("order", order);
            }
        });
        on("ShopSupport.GetGuiderRefundInfoByMoneyId", Op.GET, "order").id("MoneyId").by("moneyId");
        on("ShopSupport.GetGuiderReturnGoodsInfoByGoodsId", Op.GET, "order").id("GoodsId").by("goodsId");
        // performance and commission lists are of the month YearIndex and DateIndex name (DateIndex 0,
        // before a month is chosen: all); the online 业绩 records are Store.achievements (paid orders
        // and the refunds that succeeded), the commission record the paid orders (isPay 1)
        custom("ShopSupport.GetGuiderOnlineArchievementList", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                List<JSONObject> rows = s.achievements(q.str("GuiderId"), q.month("YearIndex", "DateIndex"));
                return new JSONObject().put("total", rows.size()).put("orderList", views(s, "order", Route.page(rows, q)))
                        .put("totalOnlineAmount", Store.round(Store.sum(rows, "archiveMent")));
            }
        });
        on("ShopSupport.GetGuiderOutlineArchievementList", Op.LIST, "storeOrder").key("storeOrderList")
                .filter("GuiderId", "guiderId").month("YearIndex", "DateIndex", "time").sort("-time")
                .sum("totalOutlineAmount", "consumpMoney");
        on("ShopSupport.GetNewGuiderCommissionList", Op.LIST, "order").key("orderList")
                .filter("GuiderId", "guiderId").fixed("isPay", 1).month("YearIndex", "DateIndex", "created")
                .sort("-created").sum("totalCommission", "commission").extra("commission");
        on("ShopSupport.GetGuiderCommssionfo", Op.SINGLE, "commission");
        on("ShopSupport.GetNewGuiderArchiveInfo", Op.SINGLE, "commission");
        custom("ShopSupport.GetGuiderRangeList", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject summary = s.answered("rangeSummary");
                List<JSONObject> rows = s.ranking(Store.text(s.guider.opt("guiderId")), summary.getDouble("currentSaleMoney"));
                return summary.put("total", rows.size()).put("guiderRangeList", views(s, "range", Route.page(rows, q)));
            }
        });
        on("ShopSupport.GetGuiderHistoryArchive", Op.LIST, "history").key("guiderHistoryArchiveList")
                .sort("-archiveYear,-archiveMoth");
        on("ShopSupport.GetGuiderArchiveExcitation", Op.SINGLE, "excitation");

        // ---- coupons ------------------------------------------------------------------------
        // the coupons that can still be sent (not expired)
        on("ShopSupport.GetGuiderCouponList", Op.LIST, "coupon").key("couponList")
                .filter("GuiderId", "guiderId").optional("CouponType", "couponType").fixed("isExpired", 0);
        // Type 0 the coupons that can still be sent, 1 the expired ones (history)
        on("ShopSupport.GetCouponList", Op.LIST, "coupon").key("couponList")
                .filter("GuiderId", "guiderId").filter("Type", "isExpired");
        on("ShopSupport.GetGuiderCouponInfo", Op.GET, "coupon").id("CouponId");
        // CustomerId 0: SendType 1 shows the coupon on the guider's station, 0 takes it off;
        // otherwise one coupon goes to each customer (CustomerId may list several, comma separated):
        // the answer is the send record, or {count} for several
        custom("ShopSupport.SendGuiderCoupon", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject coupon = s.find("coupon", q.str("CouponId"));
                if (coupon == null) {
                    throw new Refused("代金券不存在");
                }
                if (q.isAll("CustomerId")) {
                    coupon.put("isShow", "1".equals(q.str("SendType")) ? 1 : 0);
                    return s.view("coupon", coupon);
                }
                List<JSONObject> customers = new ArrayList<JSONObject>();
                for (String id : q.str("CustomerId").split(",")) {
                    JSONObject c = s.find("customer", id.trim());
                    if (c == null) {
                        throw new Refused("顾客不存在");
                    }
                    customers.add(c);
                }
                if (coupon.optInt("remainNum") <= 0) {
                    throw new Refused("代金券已发完");
                }
                if (coupon.optInt("remainNum") < customers.size()) {
                    throw new Refused("代金券剩余数量不足");
                }
                JSONObject send = null;
                for (JSONObject c : customers) {
                    coupon.put("remainNum", coupon.optInt("remainNum") - 1);
                    send = s.add("couponSend");
                    send.put("guiderId", s.guider.opt("guiderId")).put("couponId", coupon.opt("recordId"))
                            .put("customerId", c.opt("customerId")).put("title", coupon.optString("title"))
                            .put("nickName", c.optString("nickName")).put("userNick", c.optString("nickName"))
                            .put("remark", c.optString("remark")).put("custLogo", c.optString("portrait"))
                            .put("mobile", c.optString("phone")).put("sendTime", Store.now())
                            .put("status", 0).put("isRegister", 1);
                }
                if (customers.size() == 1) {
                    return s.view("couponSend", send);
                }
                return new JSONObject().put("count", customers.size());
            }
        });
        on("ShopSupport.GetSendCouponRecordList", Op.LIST, "couponSend").key("sendRecordList")
                .filter("GuiderId", "guiderId").sort("-sendTime");

        // ---- articles -----------------------------------------------------------------------
        on("ShopSupport.GetGuiderArticleList", Op.LIST, "article").key("articleList")
                .optional("ItemWikipediaType", "itemWikipediaType").search("Keyword", "title", "summary")
                .sort("-created");
        on("ShopSupport.GetGuiderKnowledge", Op.LIST, "article").key("guiderKnowledgeList")
                .fixed("itemWikipediaType", "guiderKnowledge").sort("-created");

        // ---- way station: dynamics, comments, praise, album ---------------------------------
        on("ShopSupport.GetGuiderDynamicList", Op.LIST, "dynamic").key("records")
                .filter("GuiderId", "guiderId").sort("-isTop,-created").withGuider()
                .count("noReadCommentMessageCount", "commentMessage", "status", "0");
        custom("ShopSupport.CommitGuiderDynamic", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return commitDynamic(s, q);
            }
        });
        on("ShopSupport.DeleteGuiderDynamic", Op.DELETE, "dynamic").id("DynamicId");
        on("ShopSupport.UpateDynamicTop", Op.UPDATE, "dynamic").id("DynamicId")
                .rename("GuiderId", "-").rename("Type", "isTop");
        custom("ShopSupport.GetGuiderDynamicDetail", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return dynamicDetail(s, q);
            }
        });
        on("ShopSupport.GetGuiderDynamicPraiseList", Op.LIST, "praise").key("praiseList")
                .filter("DynamicId", "dynamicId").sort("-praiseId");
        on("ShopSupport.GetGuiderDynamicCommentList", Op.LIST, "comment").key("commentList")
                .filter("DynamicId", "dynamicId").sort("-created")
                .count("commentTotal", "comment", "dynamicId", "@DynamicId");
        on("ShopSupport.SubmitGuiderDynamicComment", Op.ADD, "comment").requires("DynamicId", "dynamic")
                .fromGuider("commenterId", "guiderId").fromGuider("commentName", "guiderNick").fromGuider("commentLogo", "guiderLogo")
                .fixed("commentType", 1).fixed("vipLevel", "").fixed("commentTimeInfo", "刚刚")
                .now("created", "commentTime")
                .then(listOf("comment", "commentList").filter("DynamicId", "dynamicId").sort("-created,-commentId"));
        on("ShopSupport.DeleteGuiderDynamicComment", Op.DELETE, "comment").id("CommentId");
        custom("ShopSupport.SubmitGuiderDynamicReply", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject comment = s.find("comment", q.str("ReplyedId"));
                if (comment == null) {
                    throw new Refused("评论不存在");
                }
                JSONObject reply = s.add("reply");
                reply.put("commentId", comment.opt("commentId")).put("replyType", q.num("ReplyType", 0))
                        .put("replyContent", q.str("ReplyContent")).put("fromType", 1)
                        .put("fromName", s.guider.optString("guiderNick"))
                        .put("toName", comment.optString("commentName")).put("created", Store.now());
                return Store.copy(reply);
            }
        });
        on("ShopSupport.DeleteGuiderDynamicReply", Op.DELETE, "reply").id("ReplyId");
        on("ShopSupport.GetGuiderCommentPraiseMessageList", Op.LIST, "commentMessage").key("commentPraiseList")
                .filter("GuiderId", "guiderId").sort("-created")
                .count("noReadCommentMessageCount", "commentMessage", "status", "0");
        on("ShopSupport.DeleteCommentMessage", Op.DELETE, "commentMessage").id("MessageId").filter("GuiderId", "guiderId");
        custom("ShopSupport.GetGuiderAlbumList", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return albumList(s, q);
            }
        });
        on("ShopSupport.DelGuiderAlbumPic", Op.DELETE, "album").id("AlbumPicIds");
        custom("ShopSupport.PostGuiderPostImageTwoUrl", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return upload(s, q);
            }
        });

        // ---- messages, fast replies, mass texts ---------------------------------------------
        // the system message screen asks by the guider's shop (its id under GuiderId); the unread count (GetGuiderMine) by the guider
        on("ShopSupport.GetGuiderMessageList", Op.LIST, "message").key("shopMessages")
                .filter("GuiderId", "guiderShopId").optional("MessageFrom", "messageFrom").sort("-created");
        on("ShopSupport.GetGuiderMessageDetail", Op.GET, "message").id("MessageId").touch("isRead", 1);
        on("ShopSupport.DeleteGuiderMessage", Op.DELETE, "message").id("MessageId").filter("GuiderId", "guiderShopId");
        on("ShopSupport.GetFastReplyMessageList", Op.LIST, "fastReply").key("messageList").filter("GuiderId", "guiderId");
        on("ShopSupport.AddOrEditFastReplyMessage", Op.SAVE, "fastReply").id("RecordId").now("created")
                .then(listOf("fastReply", "messageList").filter("GuiderId", "guiderId"));
        on("ShopSupport.DeleteFastReplyMessage", Op.DELETE, "fastReply").id("RecordId").filter("GuiderId", "guiderId");
        on("ShopSupport.ReOrderFastReplyMessage", Op.MOVE, "fastReply").id("RecordId").target("TargetRecordId");
        on("ShopSupport.SendTagGroupMsg", Op.ADD, "sent").now("created");
        on("ShopSupport.SendContentToCustomer", Op.ADD, "sent").requires("CustomerId", "customer").now("created");
        custom("ShopSupport.SendGroupPic", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject urls = upload(s, q);
                JSONObject sent = s.add("sent");
                for (String f : new String[] {"GuiderId", "JsonDataType", "ToUsers", "ToAppkey", "Type", "Aps"}) {
                    sent.put(Route.lcfirst(f), q.str(f));
                }
                sent.put("imageUrl", urls.getString("all")).put("created", Store.now());
                return urls;
            }
        });

        // ---- bank card and withdrawals ------------------------------------------------------
        on("ShopSupport.GetGuiderBankInfo", Op.SINGLE, "bankInfo");
        on("ShopSupport.GetAllBankList", Op.LIST, "bank").key("bankList").extra("bankAddress");
        custom("ShopSupport.SubmitBindBank", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONObject bank = s.find("bank", q.str("BankId"));
                if (bank == null) {
                    throw new Refused("银行不存在");
                }
                if (q.str("BankCardNo").length() < 8 || q.str("BankRealName").length() == 0) {
                    throw new Refused("银行卡信息不完整");
                }
                JSONObject info = s.single("bankInfo");
                info.put("bankId", bank.opt("bankId")).put("bankName", bank.optString("bankName"))
                        .put("bankPic", bank.optString("bankPic")).put("bankCardNo", q.str("BankCardNo"))
                        .put("bankRealName", q.str("BankRealName")).put("provinceCode", q.str("ProvinceCode"))
                        .put("cityCode", q.str("CityCode"));
                s.guider.put("isBindBank", 1);
                s.single("commission").put("isBindBank", 1);
                return Store.copy(info);
            }
        });
        custom("ShopSupport.SubmitWithdrawCommission", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return withdraw(s, q);
            }
        });
        on("ShopSupport.GetWithdrawRecordList", Op.LIST, "withdraw").key("recordList")
                .filter("GuiderId", "guiderId").sort("-withDrawTime").sum("totalWithDrawMoeny", "withDrawMoney");

        // ---- invitations by SMS -------------------------------------------------------------
        custom("ShopSupport.SendMsgByMobiles", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                List<String> registered = new ArrayList<String>();
                for (String m : mobiles(q.str("Mobiles"))) {
                    if (isRegistered(s, m)) {
                        registered.add(m);
                    } else {
                        addSms(s, q, m);
                    }
                }
                return new JSONObject().put("mobiles", join(registered));
            }
        });
        on("ShopSupport.SendSmsRecordList", Op.LIST, "smsRecord").key("recordList")
                .filter("GuiderId", "guiderId").sort("-sendTime");
        custom("ShopSupport.IsExistEasyAgentByMobile", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                return new JSONObject().put("isExist", isRegistered(s, q.str("Mobile")) ? 1 : 0);
            }
        });
        custom("ShopSupport.SubmitMobilesToRegister", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                int n = 0;
                for (String m : mobiles(q.str("Mobiles"))) {
                    addSms(s, q, m);
                    n++;
                }
                if (n == 0) {
                    throw new Refused("没有手机号");
                }
                return new JSONObject().put("count", n);
            }
        });
        custom("ShopSupport.IsRegisterByMobiles", new Handler() {
            public Object answer(Store s, Req q) throws Exception {
                JSONArray list = new JSONArray();
                for (String m : mobiles(q.str("MobileDatas"))) {
                    list.put(new JSONObject().put("mobile", m).put("isRegister", isRegistered(s, m) ? 1 : 0));
                }
                return new JSONObject().put("mobileList", list);
            }
        });

        // ---- sharing and collecting ---------------------------------------------------------
        on("IMiniApp.GetTaoCoin", Op.ADD, "share").now("created");
        on("BeeSupport.SubmitShareInfo", Op.ADD, "share").now("created");
        on("BeeSupport.CommitBeeCollectInfo", Op.ADD, "collect").now("created");
    }

    // ---- the hand-written parts --------------------------------------------------------------

    /** PicUrlList: "all,height,width,half~#a6..." per picture; LocalItemIdList: "localItemId,itemType~#a6..." */
    static Object commitDynamic(Store s, Req q) throws Exception {
        if (q.str("DynamicTitle").length() == 0 && q.str("PicUrlList").length() == 0) {
            throw new Refused("动态内容不能为空");
        }
        JSONObject d = s.add("dynamic");
        String id = Store.text(d.get("themeId"));
        JSONArray pics = new JSONArray();
        for (String one : q.str("PicUrlList").split("~#a6")) {
            String[] p = one.split(",");
            if (p.length >= 4) {
                pics.put(new JSONObject().put("url", p[0]).put("height", p[1]).put("width", p[2]).put("halfUrl", p[3]));
                JSONObject pic = s.add("album");
                pic.put("guiderId", s.guider.opt("guiderId")).put("url", p[0]).put("halfUrl", p[3])
                        .put("height", Store.number(p[1]) != null ? Store.number(p[1]) : 0)
                        .put("width", Store.number(p[2]) != null ? Store.number(p[2]) : 0)
                        .put("albumDate", Store.now().substring(0, 10));
            }
        }
        JSONArray goods = new JSONArray();
        for (String item : q.str("LocalItemIdList").split("~#a6")) {
            JSONObject g = s.find("goods", item.split(",")[0].trim());
            if (g != null) {
                goods.put(Store.copy(g));
            }
        }
        d.put("dynamicId", d.get("themeId")).put("guiderId", s.guider.opt("guiderId"))
                .put("dynamicTitle", q.str("DynamicTitle")).put("dynamicContents", q.str("DynamicTitle"))
                .put("picUrlList", pics).put("picUrl", pics.length() > 0 ? pics.getJSONObject(0).getString("halfUrl") : "")
                .put("localItemList", goods).put("isTop", "0").put("viewCount", 0).put("created", Store.now())
                .put("guiderSignature", s.guider.optString("guiderSignature"));
        return new JSONObject().put("id", id).put("themeId", d.get("themeId"));
    }

    /** a dynamic as its detail page reads it: picture urls as plain texts, comments and praise */
    static Object dynamicDetail(Store s, Req q) throws Exception {
        JSONObject d = s.find("dynamic", q.str("DynamicId"));
        if (d == null) {
            throw new Refused("动态不存在");
        }
        JSONObject out = s.view("dynamic", d);
        JSONArray urls = new JSONArray();
        JSONArray pics = d.optJSONArray("picUrlList");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            urls.put(pics.getJSONObject(i).optString("url"));
        }
        JSONArray praises = new JSONArray();
        for (JSONObject p : s.related("praise", "dynamicId", q.str("DynamicId"))) {
            praises.put(Store.copy(p));
        }
        out.put("picUrlList", urls).put("dynamicId", d.opt("themeId"))
                .put("guiderName", s.guider.optString("guiderNick")).put("guiderLogo", s.guider.optString("guiderLogo"))
                .put("praiseList", praises).put("praiseTotal", praises.length()).put("isPraised", 0)
                .put("recommDynamicList", new JSONArray());
        return out;
    }

    /**
     * The feature analysis of the labels TagIds lists: how many of the guider's customers hold one
     * of them, their share of the customers, their spending (Store.spending) and its share of all
     * the customers' spending; shares in whole percent.
     */
    static Object characterAnalysis(Store s, Req q) throws Exception {
        int all = 0;
        int tagged = 0;
        double allMoney = 0;
        double taggedMoney = 0;
        for (JSONObject c : s.related("customer", "guiderId", q.str("GuiderId"))) {
            double money = s.spending(Store.text(c.opt("customerId"))).getDouble("totalExpenditure");
            all++;
            allMoney += money;
            if (Store.matches(c.opt("tagIds"), q.str("TagIds"))) {
                tagged++;
                taggedMoney += money;
            }
        }
        return new JSONObject().put("tagNum", String.valueOf(tagged)).put("custNumPercent", percent(tagged, all))
                .put("consumeMoney", Store.money(taggedMoney)).put("consumePercent", percent(taggedMoney, allMoney));
    }

    static String percent(double part, double whole) {
        return String.valueOf(whole > 0 ? Math.round(part * 100 / whole) : 0);
    }

    /**
     * The shop's figures day by day: DateType 1 the days of the month YearIndex and DateIndex name,
     * otherwise the last 7 days; DataType 0 visits (visit records), 1 orders placed, 2 their amount.
     */
    static JSONObject saleAnalysis(Store s, Req q) throws Exception {
        Map<String, double[]> days = new LinkedHashMap<String, double[]>();
        for (String d : period(q)) {
            days.put(d, new double[3]);
        }
        for (JSONObject v : s.related("visit", "guiderId", q.str("GuiderId"))) {
            double[] day = days.get(v.optString("date"));
            if (day != null) {
                day[0] += v.optInt("visitorCount");
            }
        }
        for (JSONObject o : s.related("order", "guiderId", q.str("GuiderId"))) {
            double[] day = days.get(day(o.optString("created")));
            if (day != null) {
                day[1]++;
                day[2] += o.optDouble("payment");
            }
        }
        int type = Math.min(2, Math.max(0, q.num("DataType", 0)));
        double[] total = new double[3];
        JSONArray list = new JSONArray();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            list.put(new JSONObject().put("time", e.getKey().substring(5)).put("data", Store.round(e.getValue()[type])));
            for (int i = 0; i < 3; i++) {
                total[i] += e.getValue()[i];
            }
        }
        return new JSONObject().put("guiderSaleAnalysisList", list).put("totalVisitorCount", (int) total[0])
                .put("totalOrderCount", (int) total[1]).put("totalOrderAmount", Store.round(total[2]));
    }

    /** the days asked for ("yyyy-MM-dd"): DateType 1 the month YearIndex and DateIndex name, otherwise the last 7 days */
    static List<String> period(Req q) {
        LocalDate last = LocalDate.now();
        LocalDate first = last.minusDays(6);
        if ("1".equals(q.str("DateType")) && !q.isAll("DateIndex")) {
            first = LocalDate.of(q.num("YearIndex", last.getYear()), q.num("DateIndex", 1), 1);
            last = first.plusMonths(1).minusDays(1);
        }
        List<String> days = new ArrayList<String>();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            days.add(d.toString());
        }
        return days;
    }

    /** the day ("yyyy-MM-dd") of a "yyyy-MM-dd HH:mm:ss" time, "" for none */
    static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    /** 商品分析's order: OrderType 0 orders, 1 visits, 2 favourites; OrderIndex 1 ascending, else descending */
    static final Route ITEM_ORDER = new Route(null, Op.LIST, "goods")
            .sortBy("OrderType", "OrderIndex", "totalOrderCount", "totalVisitorCount", "totalFavorCount");

    /**
     * Each goods of the guider with its figures of the days asked for (period): the orders placed
     * that hold it, its visits and favourites from its dated records (goodsVisit); in ITEM_ORDER.
     */
    static Object itemAnalysis(Store s, Req q) throws Exception {
        List<String> days = period(q);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : s.related("goods", "guiderId", q.str("GuiderId"))) {
            String id = Store.text(g.opt("localItemId"));
            int orders = 0;
            int visits = 0;
            int favours = 0;
            for (JSONObject o : s.related("order", "guiderId", q.str("GuiderId"))) {
                JSONArray items = o.optJSONArray("itemList");
                for (int i = 0; days.contains(day(o.optString("created"))) && items != null && i < items.length(); i++) {
                    if (id.equals(Store.text(items.getJSONObject(i).opt("localItemId")))) {
                        orders++;
                        break;
                    }
                }
            }
            for (JSONObject v : s.related("goodsVisit", "localItemId", id)) {
                if (days.contains(v.optString("date"))) {
                    visits += v.optInt("visitorCount");
                    favours += v.optInt("favorCount");
                }
            }
            rows.add(Store.copy(g).put("totalOrderCount", orders).put("totalVisitorCount", visits).put("totalFavorCount", favours));
        }
        ITEM_ORDER.order(rows, q);
        return new JSONObject().put("total", rows.size()).put("itemList", views(s, "goods", Route.page(rows, q)));
    }

    /** a smart group's conditions in the seed's wording (a value not sent, 0, or level 1 sets none) */
    static JSONArray conditions(JSONObject g) {
        List<String> out = new ArrayList<String>();
        out.add(g.optInt("vipLevel") > 1 ? "VIP等级≥" + g.optInt("vipLevel") : "");
        out.add(range("购买次数", g.optString("orderNum"), g.optString("orderMaxNum"), "次"));
        out.add(range("累计消费", g.optString("cousumeMoney"), g.optString("cousumeMaxMoney"), "元"));
        out.add(g.optInt("noOrderDay") > 0 ? g.optInt("noOrderDay") + "天内没购买" : "");
        out.add(g.optInt("hasOrderDay") > 0 ? g.optInt("hasOrderDay") + "天内有购买" : "");
        out.removeAll(java.util.Collections.singleton(""));
        return new JSONArray(out);
    }

    private static String range(String name, String low, String high, String unit) {
        if (Store.number(high) != null && Store.number(high).doubleValue() > 0) {
            return name + low + "-" + high + unit;
        }
        return Store.number(low) != null && Store.number(low).doubleValue() > 0 ? name + "≥" + low + unit : "";
    }

    static JSONArray views(Store s, String kind, List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(s.view(kind, r));
        }
        return out;
    }

    /** album pictures, newest day first, grouped by day */
    static Object albumList(Store s, Req q) throws Exception {
        List<JSONObject> pics = new ArrayList<JSONObject>(s.related("album", "guiderId", q.str("GuiderId")));
        Route.sortRows(pics, "-albumDate,-albumPicId");
        int total = pics.size();
        Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
        for (JSONObject pic : Route.page(pics, q)) {
            String day = pic.optString("albumDate");
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            days.get(day).put(Store.copy(pic));
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            groups.put(new JSONObject().put("albumDate", e.getKey()).put("total", e.getValue().length())
                    .put("albumList", e.getValue()));
        }
        return new JSONObject().put("total", total).put("guiderAlbumList", groups);
    }

    /** ImageData (base64) kept under ImageName and served at /images/ImageName; PicType 1 puts it in the album */
    static JSONObject upload(Store s, Req q) throws Exception {
        String name = q.str("ImageName").replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() == 0 || q.str("ImageData").length() == 0) {
            throw new Refused("图片不能为空");
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(q.str("ImageData"));
        } catch (IllegalArgumentException e) {
            throw new Refused("图片数据有误");
        }
        s.images.put(name, bytes);
        String url = StubServer.url() + "images/" + name;
        if ("1".equals(q.str("PicType"))) {
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                // a picture ImageIO cannot read is kept without its size
            }
            s.add("album").put("guiderId", s.guider.opt("guiderId")).put("url", url).put("halfUrl", url)
                    .put("width", image != null ? image.getWidth() : 0).put("height", image != null ? image.getHeight() : 0)
                    .put("albumDate", Store.now().substring(0, 10));
        }
        return new JSONObject().put("all", url).put("half", url);
    }

    static Object withdraw(Store s, Req q) throws Exception {
        JSONObject c = s.answered("commission");
        JSONObject bank = s.single("bankInfo");
        Number n = Store.number(q.str("WithdrawMoney"));
        double money = n != null ? n.doubleValue() : 0;
        if (bank.optString("bankCardNo").length() == 0) {
            throw new Refused("请先绑定银行卡");
        }
        if (money <= 0 || money < c.optDouble("minWithdrawAmount", 0)) {
            throw new Refused("提现金额不能少于" + c.optDouble("minWithdrawAmount", 0) + "元");
        }
        if (money > c.optDouble("enableWithdrawCommission", 0)) {
            throw new Refused("可提现金额不足");
        }
        if (money > c.optDouble("maxWithdrawAmount", money)) {
            throw new Refused("提现金额超过单次上限");
        }
        JSONObject w = s.add("withdraw");
        w.put("guiderId", s.guider.opt("guiderId")).put("withDrawMoney", money).put("withDrawTime", Store.now())
                .put("withDrawStatus", 1).put("withDrawTips", "处理中")
                .put("bankName", bank.optString("bankName")).put("bankCardNo", bank.optString("bankCardNo"))
                .put("bankRealName", bank.optString("bankRealName"));
        return Store.copy(w);
    }

    static List<String> mobiles(String text) {
        List<String> out = new ArrayList<String>();
        for (String m : text.split("[,;\\s]+")) {
            if (m.trim().length() > 0 && !out.contains(m.trim())) {
                out.add(m.trim());
            }
        }
        return out;
    }

    /** a mobile is registered when one of the customers has it */
    static boolean isRegistered(Store s, String mobile) {
        for (JSONObject c : s.rows("customer")) {
            if (mobile.equals(c.optString("phone")) || mobile.equals(c.optString("mobile"))) {
                return true;
            }
        }
        return false;
    }

    static void addSms(Store s, Req q, String mobile) throws Exception {
        JSONObject sms = s.add("smsRecord");
        sms.put("guiderId", s.guider.opt("guiderId")).put("mobile", mobile).put("nickName", "").put("userNick", "")
                .put("remark", "").put("title", "邀请短信").put("sendTime", Store.now()).put("status", 1)
                .put("isRegister", 0);
    }

    static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
