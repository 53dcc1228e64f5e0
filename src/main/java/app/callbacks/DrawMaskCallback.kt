package app.callbacks

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.garvevel.ai.homework.helper.math.ui.view.PinchImageView
import mob.solvix.ai.homework.helper.math.R

/**
 * Kind 14: the crop screen's mask. Dims the image outside the crop box, outlines the box and
 * moves the four corner views of the screen onto its corners.
 */
class DrawMaskCallback(private val activity: ScaleCropActivity, private val kind: Int) :
    PinchImageView.MaskDrawer {

    private val lineWidth = AppUtils.dp(1).toFloat()

    private val maskPaint = Paint().apply { color = Color.argb(153, 0, 0, 0) }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    override fun onDrawMask(view: PinchImageView, canvas: Canvas, crop: RectF) {
        if (kind != 14) return
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        canvas.drawRect(0f, 0f, w, crop.top, maskPaint)
        canvas.drawRect(0f, crop.bottom, w, h, maskPaint)
        canvas.drawRect(0f, crop.top, crop.left, crop.bottom, maskPaint)
        canvas.drawRect(crop.right, crop.top, w, crop.bottom, maskPaint)
        canvas.drawRect(crop, linePaint)

        val x0 = view.left.toFloat()
        val y0 = view.top.toFloat()
        place(R.id.ivCornerLeftTop, x0 + crop.left - lineWidth, y0 + crop.top - lineWidth, false, false)
        place(R.id.ivCornerRightTop, x0 + crop.right + lineWidth, y0 + crop.top - lineWidth, true, false)
        place(R.id.ivCornerLeftBottom, x0 + crop.left - lineWidth, y0 + crop.bottom + lineWidth, false, true)
        place(R.id.ivCornerRightBottom, x0 + crop.right + lineWidth, y0 + crop.bottom + lineWidth, true, true)
    }

    /**
     * Puts a corner view at (x, y); fromRight / fromBottom make that its right or bottom edge.
     */
    private fun place(id: Int, x: Float, y: Float, fromRight: Boolean, fromBottom: Boolean) {
        val corner = activity.findViewById<View>(id) ?: return
        corner.x = if (fromRight) x - corner.width else x
        corner.y = if (fromBottom) y - corner.height else y
    }
}
