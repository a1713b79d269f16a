/*
 * Gathers sales figures, incentive standing, commission balances, withdrawal limits, feature
 * switches and tip texts into one serializable bean with plain getters and setters. Nothing is
 * computed or checked: every setter stores the value as given and every getter returns it. Any
 * relation between the amounts must be kept by whoever fills the object.
 */
package com.models;

import java.io.Serializable;

/**
 * 
 * 功能描述：业绩和佣金实体类
 *
 */
public class PerformanceAndCommissionModel implements Serializable {
	/**
	 * daySale and monthSale are independent, and monthSale is not built up from daySale values
	 * here.
	 */
	private double daySale; // 当天业绩
	private double monthSale; // 本月业绩
	/**
	 * Starts at 0 when unset, so a ranking of 0 cannot be told apart from one that was never
	 * filled in.
	 */
	private int ranking; // 激励排名
	private double totalExcitationValue; // 激励累计价值
	/**
	 * nextLevelExcitaion is a stored value, not computed from totalExcitationValue or a level
	 * threshold. Changing either of those leaves it as it was.
	 */
	private double nextLevelExcitaion; // 距离下一级激励
	/**
	 * currentLevelValue and maxVIPLevel are plain ints with no bounds check, so the current level
	 * can be set above the maximum.
	 */
	private int currentLevelValue; // 当前等级的值
	private int maxVIPLevel;//等级
	/**
	 * The commission amounts are kept apart. No setter enforces that received plus not-received
	 * equals total, or that the withdrawable and frozen amounts fit within what was received.
	 */
	private double totalCommission; // 总提成奖励
	private double receivedCommission; // 已到账提成奖励
	private double notReceivedCommission; // 未到账提成奖励
	private double enableWithdrawCommission; // 可提现提成奖励
	private double totalWithdrawCommission; // 提现总金额
	private double frozenWithdrawCommission; // 冻结中的可提现提成
	/**
	 * These six switches are ints that default to 0 and have no boolean helpers, unlike
	 * OrderModel's flags that start at -1. Callers compare the raw value themselves, and an unset
	 * switch reads as 0.
	 */
	private int isOpenExcitation; // 是否开启激励
	private int isSelfOrderTrade; // 是否开启自购佣金
	private int isCommission; // 是否开启分享
	private int isSelfTradeCommission; // 自购是否统计佣金
	private int isBindBank; // 是否绑卡
	private int isTaoTradeCommission; // 代购是否统计佣金
	/**
	 * minWithdrawAmount is not checked against maxWithdrawAmount or enableWithdrawCommission. Code
	 * validating a withdrawal must compare them itself.
	 */
	private double minWithdrawAmount; // 最小提现金额(元)
	private double maxWithdrawAmount; // 最大提现金额(元)
	/**
	 * The three tip strings are stored as given and are null until set. Nothing here inserts
	 * amounts or limits into them.
	 */
	private String frozenWithdrawCommissionTips;// 解锁提示话术
	private String withdrawCommissionTips; // 可提现话术
	private String withdrawLimitTips; // 金额达的提示

	public String getWithdrawCommissionTips() {
		return withdrawCommissionTips;
	}

	public String getWithdrawLimitTips() {
		return withdrawLimitTips;
	}

	public void setWithdrawLimitTips(String withdrawLimitTips) {
		this.withdrawLimitTips = withdrawLimitTips;
	}

	public double getMinWithdrawAmount() {
		return minWithdrawAmount;
	}

	public void setMinWithdrawAmount(double minWithdrawAmount) {
		this.minWithdrawAmount = minWithdrawAmount;
	}

	public double getMaxWithdrawAmount() {
		return maxWithdrawAmount;
	}

	public void setMaxWithdrawAmount(double maxWithdrawAmount) {
		this.maxWithdrawAmount = maxWithdrawAmount;
	}

	public void setWithdrawCommissionTips(String withdrawCommissionTips) {
		this.withdrawCommissionTips = withdrawCommissionTips;
	}

	public String getFrozenWithdrawCommissionTips() {
		return frozenWithdrawCommissionTips;
	}

	public void setFrozenWithdrawCommissionTips(String frozenWithdrawCommissionTips) {
		this.frozenWithdrawCommissionTips = frozenWithdrawCommissionTips;
	}

	public double getDaySale() {
		return daySale;
	}

	public void setDaySale(double daySale) {
		this.daySale = daySale;
	}

	public double getMonthSale() {
		return monthSale;
	}

	public void setMonthSale(double monthSale) {
		this.monthSale = monthSale;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public double getTotalExcitationValue() {
		return totalExcitationValue;
	}

	public void setTotalExcitationValue(double totalExcitationValue) {
		this.totalExcitationValue = totalExcitationValue;
	}

	public double getNextLevelExcitaion() {
		return nextLevelExcitaion;
	}

	public void setNextLevelExcitaion(double nextLevelExcitaion) {
		this.nextLevelExcitaion = nextLevelExcitaion;
	}

	public int getCurrentLevelValue() {
		return currentLevelValue;
	}

	public void setCurrentLevelValue(int currentLevelValue) {
		this.currentLevelValue = currentLevelValue;
	}

	public int getMaxVIPLevel() {
		return maxVIPLevel;
	}

	public void setMaxVIPLevel(int maxVIPLevel) {
		this.maxVIPLevel = maxVIPLevel;
	}

	public double getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(double totalCommission) {
		this.totalCommission = totalCommission;
	}

	public double getReceivedCommission() {
		return receivedCommission;
	}

	public void setReceivedCommission(double receivedCommission) {
		this.receivedCommission = receivedCommission;
	}

	public double getNotReceivedCommission() {
		return notReceivedCommission;
	}

	public void setNotReceivedCommission(double notReceivedCommission) {
		this.notReceivedCommission = notReceivedCommission;
	}

	public double getEnableWithdrawCommission() {
		return enableWithdrawCommission;
	}

	public void setEnableWithdrawCommission(double enableWithdrawCommission) {
		this.enableWithdrawCommission = enableWithdrawCommission;
	}

	public double getTotalWithdrawCommission() {
		return totalWithdrawCommission;
	}

	public void setTotalWithdrawCommission(double totalWithdrawCommission) {
		this.totalWithdrawCommission = totalWithdrawCommission;
	}

	public double getFrozenWithdrawCommission() {
		return frozenWithdrawCommission;
	}

	public void setFrozenWithdrawCommission(double frozenWithdrawCommission) {
		this.frozenWithdrawCommission = frozenWithdrawCommission;
	}

	public int getIsOpenExcitation() {
		return isOpenExcitation;
	}

	public void setIsOpenExcitation(int isOpenExcitation) {
		this.isOpenExcitation = isOpenExcitation;
	}

	public int getIsSelfOrderTrade() {
		return isSelfOrderTrade;
	}

	public void setIsSelfOrderTrade(int isSelfOrderTrade) {
		this.isSelfOrderTrade = isSelfOrderTrade;
	}

	public int getIsCommission() {
		return isCommission;
	}

	public void setIsCommission(int isCommission) {
		this.isCommission = isCommission;
	}

	public int getIsSelfTradeCommission() {
		return isSelfTradeCommission;
	}

	public void setIsSelfTradeCommission(int isSelfTradeCommission) {
		this.isSelfTradeCommission = isSelfTradeCommission;
	}

	public int getIsBindBank() {
		return isBindBank;
	}

	public void setIsBindBank(int isBindBank) {
		this.isBindBank = isBindBank;
	}

	public int getIsTaoTradeCommission() {
		return isTaoTradeCommission;
	}

	public void setIsTaoTradeCommission(int isTaoTradeCommission) {
		this.isTaoTradeCommission = isTaoTradeCommission;
	}

}
