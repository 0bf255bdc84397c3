/*
 * Turns an EdgePath into a Compose Path, strokes it in a translucent, optionally dashed line, and
 * then hands the arrow to drawArrowAtEnd. The shape is built from `from` to `pathEndpoint`, but
 * the arrow tip and direction use `to`. Both `when` blocks pick the same point for each kind: the
 * start of the last stretch. If one changes, the other must change with it, or the arrow will
 * point off the line.
 */
package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Draws [path] from its `from` to its `pathEndpoint`, and, when [showArrow] is true, an arrow
 * pointing at its `to` through [drawArrowAtEnd].
 *
 * @param path The edge geometry, in this scope's coordinates
 * @param color The edge color; the line is drawn at [EdgeDrawingDefaults.LINE_ALPHA]
 * @param strokeWidth The line width
 * @param showArrow Whether an arrow head is drawn at the `to` end
 * @param dashed Whether the line is dashed
 * @param dashLength The length of each dash, when [dashed]
 * @param gapLength The length of each gap between dashes, when [dashed]
 * @param arrowSize The size of the arrow
 * @param arrowDrawer The arrow drawing function, for instance [DefaultArrowDrawer]
 */
fun DrawScope.drawEdgePath(
    path: EdgePath,
    color: Color,
    strokeWidth: Dp,
    showArrow: Boolean,
    dashed: Boolean,
    dashLength: Dp,
    gapLength: Dp,
    arrowSize: Dp,
    arrowDrawer: DrawScope.(Offset, Offset, Color, Float) -> Unit
) {
    // Every kind's stroke ends here rather than at `to`, so when an arrow is shown the line stops
    // short of the tip.
    val end = path.pathEndpoint
    val linePath = Path().apply {
        // All kinds start at `from`; the branches below only append segments, ending at the same
        // endpoint.
        moveTo(path.from.x, path.from.y)
        when (path) {
            is EdgePath.Straight -> lineTo(end.x, end.y)
            is EdgePath.Curved -> quadraticTo(path.controlPoint.x, path.controlPoint.y, end.x, end.y)
            is EdgePath.SelfLoop -> quadraticTo(path.controlPoint.x, path.controlPoint.y, end.x, end.y)
            is EdgePath.Orthogonal -> cubicTo(
                path.controlPoint1.x, path.controlPoint1.y,
                path.controlPoint2.x, path.controlPoint2.y,
                end.x, end.y
            )
            is EdgePath.RightAngle -> {
                // Waypoints are joined in list order, so their order sets the corners. An empty
                // list leaves one straight segment from `from` to the endpoint.
                path.waypoints.forEach { lineTo(it.x, it.y) }
                lineTo(end.x, end.y)
            }
        }
    }
    // Widths and dash lengths go from Dp to pixels with this scope's density. The colour's own
    // alpha is replaced by LINE_ALPHA, not multiplied by it. For example, 10 dp dashes and 10 dp
    // gaps at density 1 stroke 10 px on and 10 px off.
    drawPath(
        path = linePath,
        color = color.copy(alpha = EdgeDrawingDefaults.LINE_ALPHA),
        style = Stroke(
            width = strokeWidth.toPx(),
            pathEffect = if (dashed) PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), gapLength.toPx())) else null
        )
    )

    if (showArrow) {
        // The arrow follows the path's last stretch into `to`.
        val lastPoint = when (path) {
            is EdgePath.Straight -> path.from
            is EdgePath.Curved -> path.controlPoint
            is EdgePath.SelfLoop -> path.controlPoint
            is EdgePath.Orthogonal -> path.controlPoint2
            is EdgePath.RightAngle -> path.waypoints.lastOrNull() ?: path.from
        }
        // For a Straight edge from (0, 0) to (100, 50), delta is (100, 50) with length about
        // 111.8, giving a direction of about (0.894, 0.447).
        val delta = path.to - lastPoint
        // A unit direction makes DefaultArrowDrawer set its point back by exactly ARROW_OFFSET.
        drawArrowAtEnd(path.to, delta / delta.getDistance(), color, arrowSize.toPx(), arrowDrawer)
    }
}
