package cn.net.liantigou.pdu.api;

/**
 * Result of an Api request, delivered on the main thread.
 */
public interface ApiCallBack {
    /**
     * result is the raw body of any HTTP 2xx answer, parsed or not; dpIsUpdated tells that the
     * answer carried data-pool patches and that they are applied already.
     */
    void onResponse(String result, boolean dpIsUpdated);

    /**
     * A short message to show: "网络错误" or "服务器忙".
     */
    void onError(String message);
}
