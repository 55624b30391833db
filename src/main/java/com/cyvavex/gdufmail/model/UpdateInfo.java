/*
 * Holds update details as four strings: version, url, log and description. Each one starts as null
 * and is set only through its own setter, so any field not yet set reads as null.
 */
package com.cyvavex.gdufmail.model;

/**
 * 升级信息
 */
public class UpdateInfo {
	private String version;
	private String url;
	private String log;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// A field that has not been set shows up as the text null inside its quotes.
		return "UpdateInfo{" +
				"version='" + version + '\'' +
				", url='" + url + '\'' +
				", log='" + log + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
