package cn.net.syreto.guide.units.user_news.model;

/**
 * A news item of get_news_list. illustration is "no", "big" or "small"; wv is the web page
 * {model, url, html} handed to user_webview.
 */
public class UserNewsBean {
    public String id;
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    public Object wv;
}
