package com.tencent;

/** Stand-in for Tencent IM's conversation (see TIMManager): one group room. */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(peer, msg, callBack);
    }
}
