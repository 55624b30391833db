/*
 * Mutable serializable record of a word's content, note and tts strings, with plain getters and
 * setters and a toString listing all three.
 */
package com.cyvavex.gdufmail.entity;

import java.io.Serializable;

public class Word implements Serializable {
    private String content;
    private String note;
    private String tts;

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getTts() {
        return tts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so an unset note prints as
        // note='null'.
        return "Word{" +
                "content='" + content + '\'' +
                ", note='" + note + '\'' +
                ", tts='" + tts + '\'' +
                '}';
    }
}
