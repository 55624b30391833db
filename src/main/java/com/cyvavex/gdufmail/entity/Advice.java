/*
 * Serializable holder pairing an info string with its reply; no setter or constructor here assigns
 * either.
 */
package com.cyvavex.gdufmail.entity;

import java.io.Serializable;

public class Advice implements Serializable {
    private String info;
    private String reply;

    public String getInfo() {
        return info;
    }

    public String getReply() {
        return reply;
    }
}
