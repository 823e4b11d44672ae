/*
 * Builds styled text piece by piece. Each Builder describes one segment's text, colour, size in
 * dp, underline and click handler; append adds its text to one SpannableStringBuilder and lays
 * spans over just that range; into applies the result to a TextView. Two flags gathered along the
 * way, the amount font and whether any segment is clickable, decide what into sets on the view
 * before the text.
 */
package com.melrerex.xxduba.app.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 多段样式文字：TextSpannable.create().append(new Builder().text(..).textColor(..)).into(textView)
 */
public class TextSpannable {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private boolean mFont;
    private boolean mHasClick;

    public static TextSpannable create() {
        return new TextSpannable();
    }

    /**
     * 是否用金额字体
     */
    public TextSpannable setFont(boolean font) {
        mFont = font;
        return this;
    }

    /**
     * 接上一段文字
     */
    public TextSpannable append(final Builder part) {
        // Ranges are measured before and after appending, so appending "ab" then "cde" gives spans
        // over 0–2 and 2–5; the exclusive flags keep styles from spreading to text inserted at
        // either edge.
        int start = mBuilder.length();
        mBuilder.append(part.text);
        int end = mBuilder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (part.hasColor) {
            mBuilder.setSpan(new ForegroundColorSpan(part.textColor), start, end, flag);
        }
        if (part.textSize > 0) {
            // The true argument makes the size dp, so it scales with screen density.
            mBuilder.setSpan(new AbsoluteSizeSpan(part.textSize, true), start, end, flag);
        }
        if (part.underLine) {
            mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
        }
        if (part.listener != null) {
            mHasClick = true;
            mBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The Builder's text and listener are read when the segment is tapped, not
                    // when it is appended.
                    part.listener.onClick(part.text, widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling the ClickableSpan default skips its link colour and forced
                    // underline, so the segment keeps its own colour and underline setting.
                    if (part.hasColor) {
                        ds.setColor(part.textColor);
                    }
                    ds.setUnderlineText(part.underLine);
                }
            }, start, end, flag);
        }
        return this;
    }

    /**
     * 显示到 TextView
     */
    public void into(TextView textView) {
        if (mFont) {
            FontUtils.setTypeface(textView);
        }
        if (mHasClick) {
            // Clickable spans receive taps only with LinkMovementMethod; the transparent highlight
            // hides the press background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        textView.setText(mBuilder);
    }

    /**
     * 一段文字及其样式
     */
    public static class Builder {
        private String text = "";
        private int textColor;
        private boolean hasColor;
        private int textSize;
        private boolean underLine;
        private OnClickSpanListener listener;

        public Builder text(String text) {
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            this.hasColor = true;
            return this;
        }

        /**
         * 字号（dp）
         */
        public Builder textSize(int size) {
            this.textSize = size;
            return this;
        }

        public Builder underLine() {
            this.underLine = true;
            return this;
        }

        public Builder click(OnClickSpanListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * 点击某段文字
     */
    public interface OnClickSpanListener {
        void onClick(String text, View view);
    }
}
