/*
 * Holds a project type's full name, short name and code. It can be built empty and filled by
 * setters, or built all at once through the three-argument constructor.
 */
package com.fensatra.tradeinfo.model;

public class ProjectType {
	private String projectTypeName;
	private String projectTypeShortName;
	private String projectTypeCode;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public ProjectType(){}
	
	/**
	 * Arguments go in the order name, short name, code; swapping them still compiles because all
	 * three are strings.
	 */
	public ProjectType(String projectTypeName,String projectTypeShortName,String projectTypeCode)
	{
		this.projectTypeName = projectTypeName;
		this.projectTypeShortName = projectTypeShortName;
		this.projectTypeCode = projectTypeCode;
	}
	public String getProjectTypeName() {
		return projectTypeName;
	}
	public void setProjectTypeName(String projectTypeName) {
		this.projectTypeName = projectTypeName;
	}
	public String getProjectTypeShortName() {
		return projectTypeShortName;
	}
	public void setProjectTypeShortName(String projectTypeShortName) {
		this.projectTypeShortName = projectTypeShortName;
	}
	public String getProjectTypeCode() {
		return projectTypeCode;
	}
	public void setProjectTypeCode(String projectTypeCode) {
		this.projectTypeCode = projectTypeCode;
	}
}
