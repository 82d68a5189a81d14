package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK. The IM service is not rebuilt: rooms live in this process's
 * memory. After init, login takes any non-empty identifier and user sig (signatures are not
 * checked); a logged-in user may join group rooms, set a nickname and face, and send messages to
 * a room he is in. A sent message is kept in its room and stamped with the sender's profile; the
 * sender hears onSuccess (the app shows its own message then). When a message listener is added,
 * it is handed the messages kept in the rooms the user is in, so sent messages come back to the
 * room's listener on the next visit. Callbacks run on the main thread.
 */
public class TIMManager {
    /** Error codes handed to callbacks. */
    public static final int ERR_NOT_INIT = 6013, ERR_INVALID_PARAM = 6017, ERR_NOT_LOGGED_IN = 6014,
            ERR_NOT_MEMBER = 10007;

    private static final TIMManager instance = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<TIMMessage>> rooms = new HashMap<>();
    private final Set<String> joined = new HashSet<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private boolean initialized;
    private String identifier;
    private String nickName;
    private String faceUrl;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, int sdkAppId) {
        initialized = true;
    }

    public synchronized void login(String identifier, String userSig, TIMCallBack cb) {
        if (!initialized) {
            error(cb, ERR_NOT_INIT, "sdk not initialized");
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            error(cb, ERR_INVALID_PARAM, "identifier or user sig is empty");
        } else {
            if (!identifier.equals(this.identifier)) {
                joined.clear();
                nickName = null;
                faceUrl = null;
            }
            this.identifier = identifier;
            success(cb);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    public synchronized void addMessageListener(final TIMMessageListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        final List<TIMMessage> kept = new ArrayList<>();
        for (String room : joined) {
            if (rooms.containsKey(room)) {
                kept.addAll(rooms.get(room));
            }
        }
        if (!kept.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onNewMessages(kept);
                    }
                }
            });
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized void setProfile(String nickName, String faceUrl, TIMCallBack cb) {
        if (identifier == null) {
            error(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (nickName != null) {
            this.nickName = nickName;
        }
        if (faceUrl != null) {
            this.faceUrl = faceUrl;
        }
        success(cb);
    }

    synchronized void join(String groupId, boolean join, TIMCallBack cb) {
        if (identifier == null) {
            error(cb, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupId)) {
            error(cb, ERR_INVALID_PARAM, "group id is empty");
        } else if (!join && !joined.contains(groupId)) {
            error(cb, ERR_NOT_MEMBER, "not a member of " + groupId);
        } else {
            if (join) {
                joined.add(groupId);
            } else {
                joined.remove(groupId);
            }
            success(cb);
        }
    }

    synchronized void send(String groupId, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final int code;
        final String desc;
        if (identifier == null) {
            code = ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (!joined.contains(groupId)) {
            code = ERR_NOT_MEMBER;
            desc = "not a member of " + groupId;
        } else {
            msg.setSenderProfile(new TIMUserProfile(nickName, faceUrl));
            if (!rooms.containsKey(groupId)) {
                rooms.put(groupId, new ArrayList<TIMMessage>());
            }
            rooms.get(groupId).add(msg);
            code = 0;
            desc = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess(msg);
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }

    private void success(final TIMCallBack cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    private void error(final TIMCallBack cb, final int code, final String desc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }
}
