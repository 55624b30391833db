/*
 * Holds an integer flag and the text of one chat message. Both are set once in the constructor and
 * only read afterwards.
 */
package com.cyvavex.gdufmail.model;

public class ChatMessage {
	private int flag;
	private String content;

	public ChatMessage(int flag, String content) {
		this.flag = flag;
		this.content = content;
	}

	public int getFlag() {
		return flag;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "Chat{" +
				"flag=" + flag +
				", content='" + content + '\'' +
				'}';
	}
}
