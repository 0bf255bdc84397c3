package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Computes the content-coordinate bounding [Rect] for this [EdgePath], enclosing its endpoints and
 * control / waypoint coordinates, inflated by [strokeWidth] / 2 and, when [showArrow] is true, by the
 * arrow extent ([EdgeDrawingDefaults.ARROW_OFFSET] plus [arrowSize]), plus [extraPadding].
 *
 * [strokeWidth], [arrowSize] and [extraPadding] are [Dp] values; they are converted to pixels via
 * [density] before inflating the rect.
 *
 * @param density The [Density] used to convert the [Dp] values to pixels.
 * @param strokeWidth The stroke width the path will be drawn with; defaults to 3 dp.
 * @param arrowSize The arrow size the path will be drawn with; defaults to 16 dp.
 * @param showArrow Whether an arrow head is drawn at this edge's `to` end; defaults to `true`.
 * @param extraPadding Additional padding added on top of the stroke / arrow inflation. Defaults to `0.dp`.
 * @return A content-coordinate [Rect].
 */
public fun EdgePath.boundingRect(
    density: Density,
    strokeWidth: Dp = 3.dp,
    arrowSize: Dp = 16.dp,
    showArrow: Boolean = true,
    extraPadding: Dp = 0.dp
): Rect {
    // Seeding the bounds with from keeps the rect valid even when every other point equals it.
    // Such an edge yields a square whose side is twice the inflation.
    var minX = from.x
    var minY = from.y
    var maxX = from.x
    var maxY = from.y

    fun include(point: Offset) {
        if (point.x < minX) minX = point.x
        if (point.x > maxX) maxX = point.x
        if (point.y < minY) minY = point.y
        if (point.y > maxY) maxY = point.y
    }

    // Endpoints.
    include(to)
    include(pathEndpoint)

    // Curve-defining points.
    when (this) {
        is EdgePath.Straight -> Unit
        is EdgePath.Curved -> include(controlPoint)
        is EdgePath.SelfLoop -> include(controlPoint)
        is EdgePath.Orthogonal -> {
            // Only control points are enclosed, not the curve's true extremes. A Bézier curve
            // stays within the hull of its endpoints and control points, so the rect may be loose
            // but is not too small.
            include(controlPoint1)
            include(controlPoint2)
        }
        is EdgePath.RightAngle -> waypoints.forEach { include(it) }
    }

    // Inflate by stroke radius + (optional) arrow extent + extraPadding, converted to pixels.
    val arrowExtent = if (showArrow) EdgeDrawingDefaults.ARROW_OFFSET + arrowSize else 0.dp
    // With the defaults and an arrow, this is 1.5 dp + ARROW_OFFSET + 16 dp, converted once. The
    // arrow extent is applied on every side, not only near to.
    val inflationPx = with(density) { (strokeWidth / 2f + arrowExtent + extraPadding).toPx() }

    return Rect(
        left = minX - inflationPx,
        top = minY - inflationPx,
        right = maxX + inflationPx,
        bottom = maxY + inflationPx
    )
}
