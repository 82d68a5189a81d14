package cn.net.syreto.guide.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.pdu.utils.URLActionWebView;
import cn.net.syreto.guide.widgets.ScrollableHelper;

/**
 * One intro tab of a shopping guide: a web page, from its url ("url" model) or from its html.
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Replaced by every onCreateView; null before the first one.
     */
    private URLActionWebView webView;

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment f = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        args.putString("url", url);
        args.putString("model", model);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new URLActionWebView(getActivity());
        Bundle args = getArguments();
        // Any model other than "url", including a missing one, loads the html string.
        if ("url".equals(args.getString("model"))) {
            webView.loadUrl(args.getString("url"));
        } else {
            // The html is loaded as text/html in utf-8, with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, args.getString("html"), "text/html", "utf-8", null);
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        // Returns null until onCreateView has run.
        return webView;
    }
}
