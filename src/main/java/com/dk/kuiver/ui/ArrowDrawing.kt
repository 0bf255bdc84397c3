package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Default arrow drawer function.
 * Draws a filled triangle arrow pointing in the direction, with its point set back from arrowTip by ARROW_OFFSET.
 *
 * @param arrowTip The position the arrow points at
 * @param direction The direction vector the arrow points
 * @param color The arrow color
 * @param arrowSize The size of the arrow
 */
val DefaultArrowDrawer: (DrawScope, Offset, Offset, Color, Float) -> Unit = { drawScope, arrowTip, direction, color, arrowSize ->
    val angle = atan2(direction.y, direction.x)

    // Move the arrow point back from arrowTip along the direction by ARROW_OFFSET
    val offsetPx = with(drawScope) { EdgeDrawingDefaults.ARROW_OFFSET.toPx() }
    val baseArrowPoint = arrowTip - direction * offsetPx

    val arrowAngle = EdgeDrawingDefaults.ARROW_ANGLE_SPREAD // radians

    val arrowPath = Path().apply {
        // Start at the offset base point
        moveTo(baseArrowPoint.x, baseArrowPoint.y)

        // Left side of arrow
        lineTo(
            baseArrowPoint.x - arrowSize * cos(angle - arrowAngle),
            baseArrowPoint.y - arrowSize * sin(angle - arrowAngle)
        )

        // Right side of arrow
        lineTo(
            baseArrowPoint.x - arrowSize * cos(angle + arrowAngle),
            baseArrowPoint.y - arrowSize * sin(angle + arrowAngle)
        )

        // Back to start - closes filled triangle
        close()
    }

    // Draw filled arrow (solid, not transparent)
    drawScope.drawPath(
        path = arrowPath,
        color = color.copy(alpha = 1.0f)
    )
}

/**
 * Draw an arrow at the end of an edge path.
 *
 * @param endPoint The end point of the edge
 * @param direction The direction vector the arrow should point
 * @param color The arrow color
 * @param arrowSize The size of the arrow
 * @param arrowDrawer The custom arrow drawing function
 */
fun DrawScope.drawArrowAtEnd(
    endPoint: Offset,
    direction: Offset,
    color: Color,
    arrowSize: Float,
    arrowDrawer: (DrawScope, Offset, Offset, Color, Float) -> Unit
) {
    // endPoint is handed to the drawer as the arrow tip. With DefaultArrowDrawer the drawn point
    // lands at endPoint minus direction times ARROW_OFFSET in pixels, so the setback equals
    // ARROW_OFFSET only when direction has length 1. For example, (0.6, 0.8) sets it back exactly
    // ARROW_OFFSET, while (3, 4) sets it back five times that. The wings use only the angle of
    // direction, and that drawer always fills at full alpha.
    arrowDrawer(this, endPoint, direction, color, arrowSize)
}
