package com.tencent;

/** Stand-in for Tencent IM's group calls (see TIMManager): joining and leaving a room. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager.getInstance().join(groupId, true, cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMManager.getInstance().join(groupId, false, cb);
    }
}
