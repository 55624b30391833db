/*
 * Holds a contact's label and id, both set once in the constructor and read through getters.
 */
package com.cyvavex.gdufmail.model;

/**
 * 邮件联系人：下拉框中显示的名称和发信时用的编号
 */
public class MailContact {
	private String label;
	private String id;

	public MailContact(String label, String id) {
		this.label = label;
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public String getId() {
		return id;
	}
}
