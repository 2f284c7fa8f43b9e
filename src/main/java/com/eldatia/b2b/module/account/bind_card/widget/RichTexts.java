package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Types shared by the Resolver implementations: a matched range of text, the click span put on it
 * and the listener that span calls with the matched text.
 */
public class RichTexts {

    /**
     * Called with the matched text when its span is clicked.
     */
    public interface RichTextClickListener {
        /**
         * content is the text captured when the span was created, not text read back from the
         * widget.
         */
        void onRichTextClick(View widget, String content);
    }

    /**
     * One match: [start, end) in the text and the matched content.
     */
    public static class TaggedInfo {
        public int start;
        public int end;
        public String content;

        public TaggedInfo(int start, int end, String content) {
            this.start = start;
            this.end = end;
            this.content = content;
        }
    }

    /**
     * Passes clicks on to the listener with its content; keeps the text colour of the colour span
     * set beside it and draws no underline.
     */
    public static class RichTextClickSpan extends ClickableSpan {
        private final RichTextClickListener listener;
        private final String content;

        public RichTextClickSpan(RichTextClickListener listener, String content) {
            this.listener = listener;
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener, the span ignores clicks.
            if (listener != null) {
                listener.onRichTextClick(widget, content);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the paint keeps its colour instead of taking the link
            // colour. The visible colour comes from another span on the same range.
            ds.setUnderlineText(false);
        }
    }
}
