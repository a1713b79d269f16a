/*
 * Holds one month of a history archive: year and month, that month's commission, excitation and
 * archive values, and the level with its tips and excitation figures. Most figures are strings as
 * received, while levelValue and levelExcitationValue are ints, so callers must format or parse
 * each field by its own type.
 */
package com.models;

/**
 * 功 能:历史档案model
 */
public class HistoryArchiveModel {

	/**
	 * Year and month are strings, kept as given; nothing here checks their range.
	 */
	private String archiveYear;
	private String archiveMoth;
	private String thisMothCommission;
	private String thisMothExcitationValue;
	private String thisMothArchiveValue;
	private int levelValue;
	private String levelTips;
	private String levelExcitationPercentValue;
	/**
	 * An int here, whereas LevelModel stores levelExcitationValue as a string; convert when
	 * copying between the two.
	 */
	private int levelExcitationValue;

	public String getArchiveYear() {
		return archiveYear;
	}
	public void setArchiveYear(String archiveYear) {
		this.archiveYear = archiveYear;
	}
	public String getArchiveMoth() {
		return archiveMoth;
	}
	public void setArchiveMoth(String archiveMoth) {
		this.archiveMoth = archiveMoth;
	}
	public String getThisMothCommission() {
		return thisMothCommission;
	}
	public void setThisMothCommission(String thisMothCommission) {
		this.thisMothCommission = thisMothCommission;
	}

	public String getThisMothExcitationValue() {
		return thisMothExcitationValue;
	}
	public void setThisMothExcitationValue(String thisMothExcitationValue) {
		this.thisMothExcitationValue = thisMothExcitationValue;
	}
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
	public void setLevelExcitationPercentValue(String levelExcitationPercentValue) {
		this.levelExcitationPercentValue = levelExcitationPercentValue;
	}
	public int getLevelExcitationValue() {
		return levelExcitationValue;
	}
	public void setLevelExcitationValue(int levelExcitationValue) {
		this.levelExcitationValue = levelExcitationValue;
	}
	public String getThisMothArchiveValue() {
		return thisMothArchiveValue;
	}
	public void setThisMothArchiveValue(String thisMothArchiveValue) {
		this.thisMothArchiveValue = thisMothArchiveValue;
	}
	
	/**
	 * Builds a debug string from every field except thisMothArchiveValue, so that value is absent
	 * from any log line made with it.
	 */
	@Override
	public String toString() {
		return "HistoryArchiveModel [archiveYear=" + archiveYear
				+ ", archiveMoth=" + archiveMoth + ", thisMothCommission="
				+ thisMothCommission + ", thisMothExcitationValue="
				+ thisMothExcitationValue + ", levelValue=" + levelValue
				+ ", levelTips=" + levelTips + ", levelExcitationPercentValue="
				+ levelExcitationPercentValue + ", levelExcitationValue="
				+ levelExcitationValue + "]";
	}
}
