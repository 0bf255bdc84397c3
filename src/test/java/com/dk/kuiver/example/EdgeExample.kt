/*
 * Opens a desktop window with seven node dots and six edges drawn over them. Each arrowed edge
 * gets its pathEndpoint from `end`, which steps back from `to` along the same last stretch
 * drawEdgePath uses for the arrow.
 */
package com.dk.kuiver.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.singleWindowApplication
import com.dk.kuiver.ui.DefaultArrowDrawer
import com.dk.kuiver.ui.EdgeCanvas
import com.dk.kuiver.ui.EdgePath
import com.dk.kuiver.ui.EdgePathCanvas
import com.dk.kuiver.ui.arrowShortenPx

/**
 * Example: a window that draws one edge of each kind, one of them dashed and one without an arrow,
 * over nodes drawn by an [EdgeCanvas] of its own.
 */
fun main() = singleWindowApplication(title = "kuiver edges") {
    val strokeWidth = 3.dp
    // The shortening grows with density and stroke width, so it is read from the current density
    // rather than fixed in pixels.
    val shortenPx = LocalDensity.current.arrowShortenPx(strokeWidth)
    // The line stops short of to, on its last stretch from towards, so the arrow is not overdrawn.
    fun end(to: Offset, towards: Offset) = to - (to - towards) / (to - towards).getDistance() * shortenPx

    val a = Offset(60f, 60f)
    val b = Offset(260f, 60f)
    val c = Offset(60f, 240f)
    val d = Offset(260f, 320f)
    val e = Offset(340f, 240f)
    val f = Offset(540f, 320f)
    val loopNode = Offset(440f, 100f)
    // The loop leaves at (430, 94) and returns at (450, 94), on either side of loopNode. Its
    // control point (440, 20) lifts the curve above the node.
    val loopEnd = Offset(450f, 94f)
    // Each `towards` is the point drawEdgePath uses for that kind's arrow: `from` for Straight,
    // the control point for Curved and SelfLoop, controlPoint2 for Orthogonal, and the last
    // waypoint for RightAngle. For example, the Straight edge ends at (260 − shortenPx, 60).
    val edges = listOf(
        EdgePath.Straight(a, b, end(b, a)),
        EdgePath.Curved(a, d, end(d, b), b),
        EdgePath.SelfLoop(Offset(430f, 94f), loopEnd, end(loopEnd, Offset(440f, 20f)), Offset(440f, 20f)),
        EdgePath.Orthogonal(c, d, end(d, Offset(160f, 320f)), Offset(160f, 240f), Offset(160f, 320f)),
        EdgePath.RightAngle(e, f, end(f, Offset(440f, 320f)), listOf(Offset(440f, 240f), Offset(440f, 320f))),
    )

    // Box stacks its children in order, so the node dots are drawn first and every edge is drawn
    // over them.
    Box(Modifier.fillMaxSize()) {
        EdgeCanvas(Rect(0f, 0f, 600f, 400f)) {
            // The radius is in pixels, not dp.
            listOf(a, b, c, d, e, f, loopNode).forEach { drawCircle(Color(0xFF1565C0), radius = 8f, center = it) }
        }
        edges.forEachIndexed { index, path ->
            // The curved edge is dashed.
            EdgePathCanvas(path, Color.DarkGray, strokeWidth, true, index == 1, 8.dp, 4.dp, 16.dp, DefaultArrowDrawer)
        }
        // An edge with no arrow runs all the way to its end.
        EdgePathCanvas(EdgePath.Straight(c, e, e), Color.Red, strokeWidth, false, false, 8.dp, 4.dp, 16.dp, DefaultArrowDrawer)
    }
}
