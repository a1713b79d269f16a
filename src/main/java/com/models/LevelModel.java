/*
 * Holds a level number, its tip text and excitation values, with every value except levelValue
 * kept as a string. It has only getters, setters and a toString that prints all five fields,
 * quoting each string.
 */
package com.models;

/**
 * 花花级别Model
 * 
 */
public class LevelModel {

	private int levelValue;
	private String levelTips;
	private String levelExcitationPercentValue;
	private String levelExcitationValue;
	/**
	 * A second, string form of the percent value; it is stored separately and not derived from
	 * levelExcitationPercentValue.
	 */
	private String levelExcitationPercentValueStr;

	public int getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public String getLevelTips() {
		return levelTips;
	}

	public void setLevelTips(String levelTips) {
		this.levelTips = levelTips;
	}

	public String getLevelExcitationPercentValue() {
		return levelExcitationPercentValue;
	}

	public void setLevelExcitationPercentValue(
			String levelExcitationPercentValue) {
		this.levelExcitationPercentValue = levelExcitationPercentValue;
	}

	public String getLevelExcitationValue() {
		return levelExcitationValue;
	}

	public void setLevelExcitationValue(String levelExcitationValue) {
		this.levelExcitationValue = levelExcitationValue;
	}

	public String getLevelExcitationPercentValueStr() {
		return levelExcitationPercentValueStr;
	}

	public void setLevelExcitationPercentValueStr(
			String levelExcitationPercentValueStr) {
		this.levelExcitationPercentValueStr = levelExcitationPercentValueStr;
	}

	@Override
	public String toString() {
		// String fields print inside single quotes, so a null shows as 'null' and an empty one as
		// ''.
		return "LevelModel{" +
				"levelValue=" + levelValue +
				", levelTips='" + levelTips + '\'' +
				", levelExcitationPercentValue='" + levelExcitationPercentValue + '\'' +
				", levelExcitationValue='" + levelExcitationValue + '\'' +
				", levelExcitationPercentValueStr='" + levelExcitationPercentValueStr + '\'' +
				'}';
	}
}
