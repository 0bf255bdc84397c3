/*
 * Checks that boundingRect encloses `from`, `to`, pathEndpoint and each kind's own control points
 * or waypoints. The rect is then widened by half the stroke and the padding, plus ARROW_OFFSET and
 * arrowSize when an arrow is shown.
 */
package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class EdgeBoundsTest {
    @Test
    fun enclosesEachKindsPointsInflatedByStrokeArrowAndPadding() {
        val from = Offset(0f, 0f)
        val to = Offset(100f, 50f)
        // The end lies between `from` and `to`, so it never widens the expected rect.
        val end = Offset(90f, 45f)
        // Each kind's own points reach past from, to and pathEndpoint.
        val cases = listOf(
            EdgePath.Straight(from, to, end) to Rect(0f, 0f, 100f, 50f),
            EdgePath.Curved(from, to, end, Offset(50f, -40f)) to Rect(0f, -40f, 100f, 50f),
            EdgePath.SelfLoop(from, to, end, Offset(-30f, 80f)) to Rect(-30f, 0f, 100f, 80f),
            EdgePath.Orthogonal(from, to, end, Offset(-20f, 10f), Offset(120f, 70f)) to Rect(-20f, 0f, 120f, 70f),
            EdgePath.RightAngle(from, to, end, listOf(Offset(50f, -25f), Offset(150f, 75f))) to Rect(0f, -25f, 150f, 75f),
        )
        val density = Density(2f)
        // For example, the Curved control point moves the top to −40, and with an arrow the rect
        // becomes (−42, −82, 142, 92).
        for ((path, points) in cases) {
            // (4 / 2 + ARROW_OFFSET 8 + arrowSize 10 + padding 1) dp and (4 / 2 + 1) dp, at 2 px per dp.
            assertEquals(points.inflate(42f), path.boundingRect(density, 4.dp, 10.dp, true, 1.dp))
            // Only the arrow flag changes between the two checks; the enclosing point rect stays
            // the same.
            assertEquals(points.inflate(6f), path.boundingRect(density, 4.dp, 10.dp, false, 1.dp))
        }
    }
}
