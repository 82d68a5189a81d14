package com.tencent;

/** Stand-in for Tencent IM's profile calls (see TIMManager): the logged-in user's name and face. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        TIMManager.getInstance().setProfile(nickName, null, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        TIMManager.getInstance().setProfile(null, faceUrl, cb);
    }
}
