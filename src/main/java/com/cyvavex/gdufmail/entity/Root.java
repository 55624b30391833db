/*
 * Serializable container holding one list of Advice and one list of Bug entries, each returned by
 * its getter.
 */
package com.cyvavex.gdufmail.entity;

import java.io.Serializable;
import java.util.List;

public class Root implements Serializable {
    private List<Advice> advices;
    private List<Bug> bugs;

    public List<Advice> getAdvices() {
        return advices;
    }

    public List<Bug> getBugs() {
        return bugs;
    }
}
