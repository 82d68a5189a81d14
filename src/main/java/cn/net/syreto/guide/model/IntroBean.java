package cn.net.syreto.guide.model;

/**
 * One intro tab of a shopping guide (p.identity.&lt;no&gt;.intro[], p.course..., p.question_set...):
 * type "webview" with its page wv {model: "url" | "html", url, html}.
 */
public class IntroBean {
    private String type;
    private String title;
    private Wv wv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Wv getWv() {
        return wv;
    }

    public void setWv(Wv wv) {
        this.wv = wv;
    }

    public static class Wv {
        private String model;
        private String url;
        private String html;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }
}
