package com.eltavio.agent;

/**
 * A profile record for logProfileInfo or the profile.xml cache. Its fields hold the record's keys:
 * title the id, subtitle the userId, detail the deviceId, summary the signInDate and label the appId.
 * Plain holder with no validation; setters accept null, so a getter of the "" fields can still
 * return null after a set.
 */
class ProfileInfo {
	private String title = "";
	private String subtitle = "";
	private String summary = "";
	private String label = "";
	/**
	 * detail alone starts as null while the other fields start as empty strings, so callers must
	 * null-check only this getter.
	 */
	private String detail = null;
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}
	/**
	 * @param subtitle the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}
	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
}
