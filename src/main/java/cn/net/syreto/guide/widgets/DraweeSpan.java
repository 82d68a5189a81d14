/*
 * Reserves marginLeft + width + marginRight pixels on its line and raises the line above the
 * baseline to fit height + marginTop, then draws a Drawable scaled to width × height. It starts as
 * a light grey ColorDrawable; load fetches the URL through Glide once per span and, on success,
 * swaps in the result and invalidates the host so draw runs again. Instances come only from the
 * Builder, and every field except the drawable and the loading flag is fixed at construction.
 */
package cn.net.syreto.guide.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.view.View;

import cn.net.syreto.guide.SkbApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image inside text: drawn at the size given, from its URL once loaded (a grey box until
 * then). DraweeTextView starts the load and redraws when it is done.
 */
public class DraweeSpan extends ReplacementSpan {
    private final String url;
    private final boolean alignBaseline;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private Drawable drawable = new ColorDrawable(Color.parseColor("#EEEEEE"));
    /**
     * Set on the first load call and never cleared, so repeated setContent calls start no second
     * request for this span.
     */
    private boolean loading;

    private DraweeSpan(Builder b) {
        url = b.url;
        alignBaseline = b.alignBaseline;
        width = b.width;
        height = b.height;
        marginLeft = b.marginLeft;
        marginTop = b.marginTop;
        marginRight = b.marginRight;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Loads the image once; the host is redrawn when it arrives.
     */
    void load(final View host) {
        if (loading) {
            return;
        }
        loading = true;
        // Uses the application context rather than the host's; the callback only handles a
        // successful load, so on failure the grey box stays.
        Glide.with(SkbApp.getmContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable = resource;
                host.invalidate();
            }
        });
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is null when only the width is asked; otherwise the span asks for height + marginTop
        // above the baseline and nothing below it.
        if (fm != null) {
            fm.ascent = fm.top = -(height + marginTop);
            fm.descent = fm.bottom = 0;
        }
        // E.g. width 100 with left and right margins of 8 takes 116 px of the line.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // With baseline alignment the image's bottom sits on the text baseline y; otherwise on the
        // line's bottom, below any descent.
        int imageTop = alignBaseline ? y - height : bottom - height;
        // Bounds are set on every draw because a loaded Drawable replaces the placeholder; the
        // translate moves the origin past the left margin.
        drawable.setBounds(0, 0, width, height);
        canvas.save();
        canvas.translate(x + marginLeft, imageTop);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String url;
        private final boolean alignBaseline;
        /**
         * Used when setLayout is not called: 100 × 100 px, with all margins 0.
         */
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        public Builder(String url, boolean alignBaseline) {
            this.url = url;
            this.alignBaseline = alignBaseline;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
