package com.dk.kuiver.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Hard cap (px per axis) for a single edge canvas, guarding against a runaway
 * allocation when an edge's endpoints are very far apart.
 */
private const val MAX_EDGE_EXTENT_PX = 30_000

/**
 * A canvas "block" that draws via [onDraw] but is only as large as the bounding [bounds]
 * (in space coordinates) of whatever it draws - not the whole viewport. Its origin is
 * positioned at [bounds]' top-left, so the existing `space = viewport + offset` coordinate
 * math works unchanged inside [onDraw]; the draw is translated by `-bounds.topLeft` to
 * compensate.
 */
@Composable
fun EdgeCanvas(
    bounds: Rect,
    onDraw: DrawScope.() -> Unit,
) {
    // Flooring the origin and ceiling the far edge makes the integer box cover fractional bounds,
    // e.g. 10.4..20.2 gives left 10, width 11.
    val left = floor(bounds.left)
    val top = floor(bounds.top)
    // A negative extent from inverted bounds becomes 0.
    val width = (ceil(bounds.right) - left).toInt().coerceIn(0, MAX_EDGE_EXTENT_PX)
    val height = (ceil(bounds.bottom) - top).toInt().coerceIn(0, MAX_EDGE_EXTENT_PX)
    Spacer(
        Modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(Constraints.fixed(width, height))
                layout(
                    width = constraints.constrainWidth(width),
                    height = constraints.constrainHeight(height),
                ) {
                    // Placing at the bounds' top-left lets onDraw keep using space coordinates.
                    placeable.place(left.toInt(), top.toInt())
                }
            }
            .drawBehind {
                drawContext.transform.translate(-left, -top)
                try {
                    onDraw()
                } finally {
                    // Runs in finally so the shared transform is restored even if onDraw throws.
                    drawContext.transform.translate(left, top)
                }
            }
    )
}

/**
 * Convenience: a bounding-box-sized [EdgeCanvas] that draws [path] via [drawEdgePath].
 * The `@Composable` wrapper lets [LocalDensity] be read directly without threading the
 * density through every caller.
 */
@Composable
fun EdgePathCanvas(
    path: EdgePath,
    color: Color,
    strokeWidth: Dp,
    showArrow: Boolean,
    dashed: Boolean,
    dashLength: Dp,
    gapLength: Dp,
    arrowSize: Dp,
    arrowDrawer: DrawScope.(Offset, Offset, Color, Float) -> Unit,
) {
    val density = LocalDensity.current
    // Color and dash settings are left out because they do not change the bounds.
    val bounds = remember(path, density, strokeWidth, arrowSize, showArrow) {
        path.boundingRect(density, strokeWidth, arrowSize, showArrow)
    }
    EdgeCanvas(bounds) {
        drawEdgePath(path, color, strokeWidth, showArrow, dashed, dashLength, gapLength, arrowSize, arrowDrawer)
    }
}
