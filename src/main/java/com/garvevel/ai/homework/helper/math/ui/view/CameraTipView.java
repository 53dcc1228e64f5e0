/*
 * Draggable selection box made of a selectBox child, four corner handles, a centre handle, a tip
 * label above the box and a CoverView that dims everything outside it. layoutSelection places the
 * default box from the ratio fields once the view has a size. onTouchEvent classifies each
 * touch-down as a corner, edge or centre hit. On every move it resizes or moves a copy of the
 * box's params, clamps the copy to the view, and applies it only while both sides stay above
 * minSize and the bottom stays below maxBottom. getResult reports the box as fractions of the
 * view.
 */
package com.garvevel.ai.homework.helper.math.ui.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.ads.AnalyticsTracker;
import app.ads.AppUtils;

public class CameraTipView extends RelativeLayout {

    /**
     * Never assigned in this class; layoutSelection, layoutHandles and onTouchEvent dereference
     * them without null checks, so they must be set before any of those run.
     */
    public RelativeLayout selectBox;
    public CoverView coverView;
    public View topLeftHandle, topRightHandle, bottomLeftHandle, bottomRightHandle, centerHandle;
    public TextView tipText;
    public ModifyListener modifyListener;
    /**
     * Touch-down point in this view's coordinates; each move measures its drag as the offset from
     * here, not from the previous move.
     */
    public int downX, downY;
    /**
     * Hit area of the last touch-down: 1 top-left, 3 top-right, 4 bottom-right and 2 bottom-left
     * corner; 5 left, 6 top, 7 right and 8 bottom edge; 9 anywhere else, which moves the box.
     */
    public int clickType;
    /**
     * Box geometry captured at touch-down. Every move rebuilds the box from these values plus the
     * total drag, so integer rounding does not build up across moves.
     */
    public int startWidth, startHeight;
    public int startLeft, startTop;
    public boolean touchInside;
    public boolean isCropEnabled = false;
    public boolean isAnimating = false;

    /**
     * Default box as fractions of this view: a 1000x2000 view gives left 50, top 600, width 900
     * and height 400.
     */
    public final float leftRatio = 0.05f;
    public final float topRatio = 0.30f;
    public final float rightRatio = 0.95f;
    public final float bottomRatio = 0.50f;
    /**
     * A move is accepted only while topMargin + height stays strictly below this value; the
     * default leaves only the view-height clamp in effect.
     */
    public int maxBottom = Integer.MAX_VALUE;
    public boolean isFrozen = false;
    public interface ModifyListener {
    }

    public ModifyListener getListener() {
        return modifyListener;
    }

    public void setListener(ModifyListener listener) {
        modifyListener = listener;
    }

    /**
     * Used twice: as the touch tolerance around corners and edges, and as the smallest box side a
     * move may produce.
     */
    public final int minSize = AppUtils.dpToPx(25);
    /**
     * Corner handles are placed so that they stick out handleOffset past the box's edges.
     */
    public final int handleSize = AppUtils.dpToPx(20);
    public final int handleOffset = AppUtils.dpToPx(1);


    public CameraTipView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    /**
     * Needs a laid-out view. It reads getWidth and getHeight, which are both 0 before the first
     * layout pass, and in that case the box collapses to zero size at the origin.
     */
    public static void layoutSelection(CameraTipView view) {
        float w = view.getWidth(), h = view.getHeight();
        int left = (int) (w * view.leftRatio), top = (int) (h * view.topRatio),
                width = (int) ((view.rightRatio - view.leftRatio) * w),
                height = (int) ((view.bottomRatio - view.topRatio) * h);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.selectBox.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = width;
        lp.height = height;
        view.selectBox.setLayoutParams(lp);

        view.coverView.maskLeft = left;
        view.coverView.maskTop = top;
        view.coverView.maskRight = left + width;
        view.coverView.maskBottom = top + height;
        view.coverView.invalidate();

        view.layoutHandles(left, top, width, height);
    }

    /**
     * Places the five handles and the tip label from the given rectangle; onTouchEvent passes the
     * new params, so the handles follow the box within the same move.
     */
    public final void layoutHandles(int left, int top, int width, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLeftHandle.getLayoutParams();
        lp.leftMargin = left - handleOffset;
        lp.topMargin = top - handleOffset;
        topLeftHandle.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) topRightHandle.getLayoutParams();
        lp.leftMargin = left + width - handleSize + handleOffset;
        lp.topMargin = top - handleOffset;
        topRightHandle.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) bottomRightHandle.getLayoutParams();
        lp.leftMargin = left + width - handleSize + handleOffset;
        lp.topMargin = top + height - handleSize + handleOffset;
        bottomRightHandle.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) bottomLeftHandle.getLayoutParams();
        lp.leftMargin = left - handleOffset;
        lp.topMargin = top + height - handleSize + handleOffset;
        bottomLeftHandle.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) centerHandle.getLayoutParams();
        // Offset by 10dp from the box centre, which centres a view 20dp across on it.
        int cX = width / 2 + left - AppUtils.dpToPx(10);
        int cY = height / 2 + top - AppUtils.dpToPx(10);
        lp.leftMargin = cX;
        lp.topMargin = cY;
        centerHandle.setLayoutParams(lp);


        lp = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        // The label width comes from the last layout pass. If the box is wider, the label is
        // centred: left 50, width 900 and a label 300 wide give 350. If the box is narrower, the
        // label aligns to the box's left edge, or to its right edge when the box starts right of
        // the label's current x.
        if(width > tipText.getWidth()) {
            lp.leftMargin = left + (width - tipText.getWidth()) / 2;
        } else {
            lp.leftMargin = left;
            if(left > tipText.getX()) lp.leftMargin = (left + width) - tipText.getWidth();
        }
        // The label's bottom sits 0.3 label heights above the box top; onTouchEvent keeps
        // topMargin at two label heights or more, which keeps this margin positive.
        lp.topMargin = (int) (top - tipText.getHeight()  * 1.3);
        tipText.setLayoutParams(lp);
    }


    /**
     * Reads getX and getWidth from the last layout. For example, x 50 and width 900 in a 1000-wide
     * view give left 0.05 and right 0.95. A zero-size view makes the float divisions return NaN or
     * Infinity.
     */
    public RectF getResult() {
        RectF rectF = new RectF();
        rectF.left = selectBox.getX() / getWidth();
        rectF.top = selectBox.getY() / getHeight();
        rectF.right = (selectBox.getX() + selectBox.getWidth()) / getWidth();
        rectF.bottom = (selectBox.getY() + selectBox.getHeight()) / getHeight();
        return rectF;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
            Region region = getBtnRegion(downX, downY);
            touchInside = region.contains(downX, downY);

            int type = 9;

            float downX = this.downX;
            float downY = this.downY;

            // Corners are tested first, and each needs both coordinates within minSize, so a touch
            // near a corner never counts as an edge.
            if (Math.abs(selectBox.getX() - downX) < minSize && Math.abs(selectBox.getY() - downY) < minSize) {
                type = 1;
            }  else if (Math.abs((selectBox.getX() + selectBox.getWidth() - downX)) < minSize && Math.abs(selectBox.getY() - downY) < minSize) {
                type = 3;
            } else if (Math.abs((selectBox.getX() + selectBox.getWidth() - downX)) < minSize && Math.abs((selectBox.getY() + selectBox.getHeight() - downY)) < minSize) {
                type = 4;
            } else if (Math.abs(selectBox.getX() - downX) < minSize && Math.abs((selectBox.getY() + selectBox.getHeight() - downY)) < minSize) {
                type = 2;
            } else if (Math.abs(selectBox.getX() - downX) < minSize && downY > selectBox.getY() + minSize &&
                    downY < selectBox.getY() + selectBox.getHeight() - minSize) {
                // An edge hit needs the point within minSize of that edge and more than minSize
                // from both corners along it. A point exactly minSize from a corner passes neither
                // test and becomes 9.
                type = 5;
            } else if (Math.abs(selectBox.getY() - downY) < minSize && downX > selectBox.getX() + minSize &&
                    downX < selectBox.getX() + selectBox.getWidth() - minSize) {
                type = 6;
            } else if (Math.abs((selectBox.getX() + selectBox.getWidth() - downX)) < minSize && downY > selectBox.getY() + minSize &&
                    downY < selectBox.getY() + selectBox.getHeight() - minSize) {
                type = 7;
            } else if (Math.abs((selectBox.getY() + selectBox.getHeight() - downY)) < minSize && downX > selectBox.getX() + minSize &&
                    downX < selectBox.getX() + selectBox.getWidth() - minSize) {
                type = 8;
            }
            clickType = type;

            // Touches away from the box leave the old start values in place, but their moves are
            // ignored anyway.
            if (touchInside) {
                startLeft = (int) selectBox.getX();
                startTop = (int) selectBox.getY();
                startWidth = selectBox.getWidth();
                startHeight = selectBox.getHeight();
            }

            Log.i("CameraTipView", "clickChild=" + touchInside + " clickType=" + clickType);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touchInside) {
                int changeX = (int) event.getX() - downX;
                int changeY = (int) event.getY() - downY;

                // A copy, so a box that the checks below reject never reaches the next layout pass.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) selectBox.getLayoutParams());

                // Width and height grow by the leftward and upward drag; each margin follows the
                // drag only while its side is still over minSize.
                if (clickType == 1) {//左上角
                    Log.i("CameraTipView", "type_left_top");
                    layoutParams.width = startWidth - changeX;
                    layoutParams.height = startHeight- changeY;

                    if (layoutParams.width > minSize) {
                        layoutParams.leftMargin = startLeft + changeX;
                    }

                    if (layoutParams.height > minSize) {
                        layoutParams.topMargin = startTop + changeY;
                    }
                } else if (clickType == 3) {//右上角
                    Log.i("CameraTipView", "type_right_top");
                    layoutParams.width = startWidth + changeX;
                    layoutParams.height = startHeight- changeY;

                    if (layoutParams.height > minSize) {
                        layoutParams.topMargin = startTop + changeY;
                    }
                } else if (clickType == 4) {//右下角
                    Log.i("CameraTipView", "type_right_bottom");
                    layoutParams.width = startWidth + changeX;
                    layoutParams.height = startHeight + changeY;

                } else if (clickType == 2) {
                    // Here the left margin follows the drag with no size check; an undersized
                    // result is still dropped by the final check.
                    Log.i("CameraTipView", "type_left_bottom");
                    layoutParams.width = startWidth - changeX;
                    layoutParams.height = startHeight + changeY;
                    layoutParams.leftMargin = startLeft + changeX;
                    Log.i("CameraTipView", "type_left_bottom leftMargin=" + layoutParams.leftMargin);
                } else if (clickType == 5) {
                    Log.i("CameraTipView", "type_mid_left");
                    layoutParams.width = startWidth - changeX;
                    layoutParams.height = startHeight;
                    layoutParams.leftMargin = startLeft + changeX;
                } else if (clickType == 6) {
                    Log.i("CameraTipView", "type_mid_top");
                    layoutParams.width = startWidth;
                    layoutParams.height = startHeight- changeY;

                        layoutParams.topMargin = startTop + changeY;
                } else if (clickType == 7) {
                    Log.i("CameraTipView", "type_mid_right");
                    layoutParams.width = startWidth + changeX;
                    layoutParams.height = startHeight;
                } else if (clickType == 8) {
                    Log.i("CameraTipView", "type_mid_bottom");
                    layoutParams.height = startHeight + changeY;
                    layoutParams.width = startWidth;
                } else if (clickType == 9) {
                    Log.i("CameraTipView", "type_center");
                    layoutParams.width = startWidth;
                    layoutParams.height = startHeight;
                    layoutParams.leftMargin = startLeft + changeX;
                    layoutParams.topMargin = startTop + changeY;
                }

                // Position is clamped before size. The right edge is kept inside using the current
                // width; a width capped at the view width starts at its left edge.
                if (layoutParams.leftMargin < 0) layoutParams.leftMargin = 0;
                // Pushes the box back inside using its current width: a 900-wide box dragged to
                // left 150 in a 1000-wide view ends at left 100.
                if (layoutParams.leftMargin + layoutParams.width > getWidth()) layoutParams.leftMargin = getWidth() - layoutParams.width;

                // Leaves room above the box for the tip label: with a 40px label, the top margin
                // is at least 80.
                if (layoutParams.topMargin < tipText.getHeight() * 2) layoutParams.topMargin = tipText.getHeight() * 2;
                if (layoutParams.topMargin + layoutParams.height > getHeight()) layoutParams.topMargin = getHeight() - layoutParams.height;

                // A side larger than the view is cut to the view size and pinned to its start,
                // overriding the shifts above.
                if (layoutParams.width > getWidth()) { layoutParams.width = getWidth(); layoutParams.leftMargin = 0; }
                if (layoutParams.height > getHeight()) { layoutParams.height = getHeight(); layoutParams.topMargin = 0; }

                //限制最小值
                if (layoutParams.width < minSize) layoutParams.width = minSize;
                // A raised side equals minSize exactly and then fails the strict check below. So a
                // drag that would shrink a side to minSize or less is dropped as a whole, and the
                // box keeps its last accepted shape.
                if (layoutParams.height < minSize) layoutParams.height = minSize;

                //宽高都须大于最小值,且不超过maxBottom
                if (layoutParams.width > minSize && layoutParams.height > minSize && layoutParams.height + layoutParams.topMargin < maxBottom) {
                    selectBox.setLayoutParams(layoutParams);

                    // The params just set, not getX() and getWidth() of the last layout pass, so
                    // the mask and handles follow this move's box.
                    int left = layoutParams.leftMargin;
                    int top = layoutParams.topMargin;
                    int width = layoutParams.width;
                    int height = layoutParams.height;

                    coverView.maskLeft = left;
                    coverView.maskTop = top;
                    coverView.maskRight = left + width;
                    coverView.maskBottom = top + height;
                    coverView.invalidate();

                    layoutHandles(left, top, width, height);
                }
            }
        } else {
            // Every touch-up is logged as a box change, including taps and touches away from the
            // box; a cancelled gesture is not logged.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                //埋点:修改选择框
                AnalyticsTracker.logEvent("user_modify_select_box", new HashMap<>());
            }
        }
        // Always consumes the event, so this view receives the whole gesture even when the touch
        // missed the box.
        return true;
    }

    /**
     * The box rectangle grown by minSize on every side and clipped to this view's bounds, so a box
     * at an edge still gets a hit area inside the view.
     */
    private Region getBtnRegion(int clickX, int clickY) {
        //点击范围
        int addSize = minSize;
        Path path = new Path();
        float left = selectBox.getX() - addSize;
        float top = selectBox.getY() - addSize;
        float right = selectBox.getX() + selectBox.getWidth() + addSize;
        float bottom = selectBox.getY() + selectBox.getHeight() + addSize;
        if (left < 0) left = 0;
        if (top < 0) top = 0;
        if (right > getWidth()) right = getWidth();
        if (bottom > getHeight()) bottom = getHeight();

        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();

        Region region = new Region();
        region.setPath(path, new Region(0, 0, getWidth(), getHeight()));
        return region;
    }
}
