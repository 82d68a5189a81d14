/*
 * setContent shows spanned text and has each DraweeSpan in it load its image, with this view as
 * the host to redraw. onTouchEvent maps the touch point to a text offset through the Layout and
 * tests it against each span's range. A hit consumes the event, and on ACTION_UP the listener gets
 * the tapped URL, all span URLs in getSpans order and the hit's index. Touches that miss every
 * image, or come with no listener or layout, go to the normal TextView handling.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Text with images (DraweeSpan): setContent shows it and loads the images; a tap on an image
 * goes to the ImageClickListener with its URL, every image URL of the text and its index.
 */
public class DraweeTextView extends AppCompatTextView {
    private ImageClickListener imageClickListener;

    public interface ImageClickListener {
        void onImageClick(View widget, String imageUrl, String[] imageUrls, int position);
    }

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(SpannableStringBuilder content) {
        setText(content);
        // spans() reads the spans back from getText(), so setText must come first.
        for (DraweeSpan span : spans()) {
            span.load(this);
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    private DraweeSpan[] spans() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            // Text without spans has no images, so touches fall through to the TextView.
            return new DraweeSpan[0];
        }
        Spanned s = (Spanned) text;
        return s.getSpans(0, s.length(), DraweeSpan.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DraweeSpan[] spans = spans();
        Layout layout = getLayout();
        if (imageClickListener != null && spans.length > 0 && layout != null) {
            // Moves the touch from view coordinates into layout coordinates by removing the
            // padding and adding the scroll.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            Spanned text = (Spanned) getText();
            for (int i = 0; i < spans.length; i++) {
                int start = text.getSpanStart(spans[i]);
                // The span end counts as inside, and the span's start must be on the touched line,
                // so an offset inside the range on another line is not a hit.
                if (offset >= start && offset <= text.getSpanEnd(spans[i]) && layout.getLineForOffset(start) == line) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        String[] urls = new String[spans.length];
                        for (int j = 0; j < spans.length; j++) {
                            urls[j] = spans[j].getUrl();
                        }
                        imageClickListener.onImageClick(this, spans[i].getUrl(), urls, i);
                    }
                    // DOWN and MOVE on an image are consumed as well, which keeps the gesture
                    // coming to this view until the UP.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
