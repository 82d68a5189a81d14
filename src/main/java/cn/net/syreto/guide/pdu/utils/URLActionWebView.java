package cn.net.syreto.guide.pdu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.liantigou.pdu.Pdu;

/**
 * A WebView whose pages can run app commands: a link to
 * pdu://cmd?cmdType=&lt;type&gt;&amp;param=&lt;url-encoded JSON&gt; runs that command on the page
 * showing it; other links load as usual. Page starts and finishes go to the LoadListener.
 */
public class URLActionWebView extends WebView {
    /**
     * May stay null; each callback checks it before forwarding, so pages load normally without a
     * listener.
     */
    private LoadListener loadListener;

    public interface LoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

    public URLActionWebView(Context context) {
        super(context);
        init();
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || !url.startsWith("pdu://cmd")) {
                    return false;
                }
                // Uri.getQueryParameter returns the decoded value, or null when the key is absent,
                // so a missing cmdType or param reaches the command runner as null.
                Uri uri = Uri.parse(url);
                Pdu.cmd.run(getContext(), uri.getQueryParameter("cmdType"), uri.getQueryParameter("param"));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The base behaviour runs first, then the listener hears of the start with the
                // same arguments.
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) {
                    loadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }
}
