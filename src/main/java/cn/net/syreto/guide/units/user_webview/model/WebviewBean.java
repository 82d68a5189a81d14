/*
 * Mutable data holder with a nested WvBean. Every field stays null until its setter runs, and
 * nothing here checks that model matches whichever of url or html is filled.
 */
package cn.net.syreto.guide.units.user_webview.model;

/**
 * user_webview's constructParam: {"wv":{"model":"url"|"html","url":..,"html":..}}.
 */
public class WebviewBean {
    /**
     * Null until setWv is called, so callers reading getWv().getModel() must handle a missing wv.
     */
    private WvBean wv;

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    @Override
    public String toString() {
        return "WebviewBean{wv=" + wv + "}";
    }

    public static class WvBean {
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

        @Override
        public String toString() {
            // Prints model and url only. The html body is left out of the text.
            return "{model=" + model + ", url=" + url + "}";
        }
    }
}
