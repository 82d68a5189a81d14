package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent IM's message (see TIMManager): its elements and its sender. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMUserProfile senderProfile;

    /** Answers 0 when the element is added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    void setSenderProfile(TIMUserProfile senderProfile) {
        this.senderProfile = senderProfile;
    }
}
