/*
 * Full-size dim overlay with a rounded-rectangle hole. onDraw fills the view with the paint colour
 * and then erases the mask rectangle, whose four coordinates CameraTipView sets before it calls
 * invalidate.
 */
package com.garvevel.ai.homework.helper.math.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import app.ads.AppUtils;

public class CoverView extends View {
    public Paint paint;
    public PorterDuffXfermode clearMode;
    public Path holePath;
    public final int cornerRadius = AppUtils.dpToPx(12);
    public int maskLeft, maskTop, maskRight, maskBottom;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#b3000000"));
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holePath = new Path();
    }

    private Path getPath() {
        holePath.reset();
        holePath.addRoundRect(maskLeft, maskTop, maskRight, maskBottom, cornerRadius, cornerRadius, Path.Direction.CCW);
        return holePath;
    }

    public void setHaveMask(boolean haveMask) {
        // Only swaps the fill colour and does not invalidate, so the change appears on the next
        // draw.
        paint.setColor(haveMask ? Color.parseColor("#b3000000") : Color.TRANSPARENT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer lets CLEAR erase only the dim fill, not the pixels
        // already drawn beneath this view.
        int c = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // The same paint draws the hole, with its transfer mode switched to CLEAR for that one
        // call.
        paint.setXfermode(clearMode);
        canvas.drawPath(getPath(), paint);
        // Reset so that the next draw's fill is painted rather than cleared.
        paint.setXfermode(null);
        canvas.restoreToCount(c);
    }
}
