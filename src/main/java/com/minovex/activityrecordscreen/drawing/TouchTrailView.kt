/*
 * Draws finger trails from a touch event stream. handleTouch keeps one Path plus the latest x and
 * y for each active pointer, and onDraw strokes each path in blue with red crosshair lines through
 * that pointer's latest point. All y values are shifted up by safeTop. When fadeAnimator runs, it
 * fades the trail; a new first touch cancels the fade and restores full opacity.
 */
package com.minovex.activityrecordscreen.drawing

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

class TouchTrailView(context: Context) : View(context) {

    /**
     * 每个触点当前的 x / y 坐标
     */
    private val currentXList = ArrayList<Float>()
    /**
     * currentXList, currentYList and pathList stay parallel: they have the same length, and entry
     * i belongs to pointer index i, so every add or remove touches all three.
     */
    private val currentYList = ArrayList<Float>()

    /**
     * 多点触摸路径列表
     */
    private val pathList = ArrayList<Path>()

    /**
     * 轨迹画笔
     */
    private var trailPaint: Paint? = null

    /**
     * 辅助线画笔
     */
    private var linePaint: Paint? = null

    /**
     * 淡出动画
     */
    private var fadeAnimator: ValueAnimator? = null

    /**
     * 顶部安全区高度，触点 y 坐标需减去该值
     */
    var safeTop = 0

    init {
        val density = resources.displayMetrics.density
        trailPaint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = 2 * density
        }

        linePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 1 * density
        }

        // Steps alpha from 255 down to 0 over 3000 ms, applying each value to trailPaint and
        // redrawing, so the trails fade out completely.
        fadeAnimator = ValueAnimator.ofInt(255, 0).apply {
            duration = 3000
            addUpdateListener {
                trailPaint?.alpha = animatedValue as Int
                invalidate()
            }
        }
    }

    fun handleTouch(event: MotionEvent) {
        val count = event.pointerCount
        when (event.actionMasked) {

            MotionEvent.ACTION_UP -> {
                pathList.clear()
                currentXList.clear()
                currentYList.clear()
            }
            // Removes the lifted pointer's entry so later entries shift down, matching how
            // MotionEvent renumbers the remaining pointers in later events.
            MotionEvent.ACTION_POINTER_UP -> {
                event.actionIndex.apply {
                    currentXList.removeAt(this)
                    currentYList.removeAt(this)
                    pathList.removeAt(this)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                pathList.add(Path())
                currentXList.add(0f)
                currentYList.add(0f)

                // actionIndex is 0 for ACTION_DOWN, so the start point is written to entry 0.
                event.actionIndex.apply {
                    pathList[this].reset()

                    val x = event.getX(this)
                    val y = event.getY(this) - safeTop
                    pathList[this].moveTo(x, y)
                    currentXList[this] = x
                    currentYList[this] = y
                }
                //处理淡出动画
                fadeAnimator?.cancel()
                trailPaint?.alpha = 255
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                event.actionIndex.apply {

                    // Inserts at actionIndex rather than appending, so a finger that takes a
                    // middle pointer index keeps the lists aligned with the event's indexing.
                    pathList.add(this, Path())
                    currentXList.add(this, 0f)
                    currentYList.add(this, 0f)

                    pathList[this].reset()
                    val x = event.getX(this)
                    val y = event.getY(this) - safeTop
                    pathList[this].moveTo(x, y)
                    currentXList[this] = x
                    currentYList[this] = y
                    trailPaint?.alpha = 255
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Extends every pointer's path to its current position; for example, with two
                // fingers count is 2 and entries 0 and 1 are updated.
                for (index in 0 until count) {
                    val x = event.getX(index)
                    val y = event.getY(index) - safeTop
                    pathList[index].lineTo(x, y)
                    currentXList[index] = x
                    currentYList[index] = y
                }
            }


        }

        // Redraws after every event, including actions that no branch handles.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = pathList.size
        for (index in 0 until size) {
            // Skips a pointer whose latest x is 0 or less, so a finger at x = 0 draws neither a
            // path nor a crosshair.
            if (currentXList[index] <= 0) {
                continue
            }
            trailPaint?.let {
                canvas?.drawPath(pathList[index], it)
            }

            linePaint?.let {
                // A full-width horizontal line at the pointer's y, then a full-height vertical
                // line at its x, together form the crosshair.
                canvas?.drawLine(
                    0f,
                    currentYList[index],
                    width.toFloat(),
                    currentYList[index],
                    it
                )
                canvas?.drawLine(
                    currentXList[index],
                    0f,
                    currentXList[index],
                    height.toFloat(),
                    it
                )
            }
        }
    }

}
