package com.tencent;

import java.util.List;

/** Stand-in for Tencent IM's listener of arriving messages (see TIMManager). */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
