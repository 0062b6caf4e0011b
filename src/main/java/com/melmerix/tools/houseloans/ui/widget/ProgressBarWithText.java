/*
 * Progress bar that paints an optional line of white 12dp text over the bar, 5dp from the left and
 * centred vertically. setTxt stores the text and invalidates the view so onDraw repaints; onDraw
 * draws the bar first and the text on top of it, and adds nothing when the text is null or empty.
 */
package com.melmerix.tools.houseloans.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selladex.assemble.utils.ViewUtil;

public class ProgressBarWithText extends ProgressBar {
    Paint textPaint;
    String text;

    public ProgressBarWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarWithText(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        // The 12dp size is converted to pixels so the text scales with screen density.
        int textSize = ViewUtil.dip2px(getContext(), 12);
        textPaint.setTextSize(textSize);
    }

    public String getTxt() {
        return text;
    }

    public void setTxt(String txt) {
        text = txt;
        this.invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 文字在进度条内垂直居中
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Text bounds are measured from the baseline, so centerY is negative; for a height of 40
        // and bounds from -12 to 0, centerY is -6 and the baseline lands at 26.
        int y = getHeight() / 2 - bounds.centerY();
        int leftGap = ViewUtil.dip2px(getContext(), 5);
        canvas.drawText(text, leftGap, y, textPaint);
    }

}
