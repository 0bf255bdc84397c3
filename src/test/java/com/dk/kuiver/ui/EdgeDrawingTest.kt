/*
 * Renders single edges through EdgePathCanvas with one shared helper. It checks that each kind
 * follows its own curve, that the line is translucent while the arrow is opaque, that dashing
 * leaves gaps, and what tip and direction a custom arrow drawer receives.
 */
package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import org.jetbrains.skia.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EdgeDrawingTest {
    private fun draw(
        path: EdgePath,
        showArrow: Boolean = false,
        dashed: Boolean = false,
        arrowDrawer: DrawScope.(Offset, Offset, Color, Float) -> Unit = DefaultArrowDrawer,
    ): Bitmap = render {
        // At the helper's default density 1, the 4 dp stroke, 10 dp dashes and gaps and 16 dp
        // arrow are the same numbers in pixels.
        EdgePathCanvas(path, Color.Blue, 4.dp, showArrow, dashed, 10.dp, 10.dp, 16.dp, arrowDrawer)
    }

    @Test
    fun drawsEachKindAlongItsOwnCurve() {
        // A quadratic's midpoint is (from + 2·control + to) / 4, so Curved passes y = (20 + 360 +
        // 20) / 4 = 100. A cubic's midpoint is (from + 3·c1 + 3·c2 + to) / 8, which gives
        // Orthogonal y = 140.
        val a = Offset(20f, 20f)
        val b = Offset(180f, 20f)
        // Pixels at a quadratic's or cubic's midpoint and at a waypoint's corner, all off the chord a-b.
        val cases = listOf(
            EdgePath.Straight(Offset(20f, 100f), Offset(180f, 100f), Offset(180f, 100f)) to Offset(100f, 100f),
            EdgePath.Curved(a, b, b, Offset(100f, 180f)) to Offset(100f, 100f),
            EdgePath.SelfLoop(a, b, b, Offset(100f, 100f)) to Offset(100f, 60f),
            EdgePath.Orthogonal(a, b, b, Offset(20f, 180f), Offset(180f, 180f)) to Offset(100f, 140f),
            EdgePath.RightAngle(a, b, b, listOf(Offset(20f, 180f), Offset(180f, 180f))) to Offset(20f, 180f),
        )
        for ((path, point) in cases) {
            // The threshold of 150 accepts antialiased edges and the translucent line alpha.
            assertTrue(path.toString(), draw(path).alphaAt(point.x.toInt(), point.y.toInt()) > 150)
        }
    }

    @Test
    fun lineIsTranslucentAndArrowOpaqueOnlyWhenShown() {
        // The line stops at pathEndpoint, short of to (180.5) by 12 px; the arrow spans about 156..172.
        val path = EdgePath.Straight(Offset(20.5f, 50.5f), Offset(180.5f, 50.5f), Offset(168.5f, 50.5f))
        val withArrow = draw(path, showArrow = true)
        // 204 is 0.8 × 255, the translucent line; the tolerance of 2 absorbs rounding.
        assertEquals(204f, withArrow.alphaAt(100, 50).toFloat(), 2f)
        // Pixel 169 lies past pathEndpoint at 168.5, so its opacity comes from the arrow alone.
        assertEquals(255, withArrow.alphaAt(169, 50))
        assertEquals(0, withArrow.alphaAt(174, 50))
        // With no arrow the same pixel is empty, which shows the line stops at pathEndpoint.
        assertEquals(0, draw(path, showArrow = false).alphaAt(169, 50))
    }

    @Test
    fun dashedLeavesGapsThatSolidDoesNot() {
        val path = EdgePath.Straight(Offset(20f, 50.5f), Offset(180f, 50.5f), Offset(180f, 50.5f))
        val dashed = draw(path, dashed = true)
        val solid = draw(path)
        // 10 px dashes with 10 px gaps along 160 px must leave some empty column; the solid line
        // leaves none.
        assertTrue((20 until 180).any { dashed.alphaAt(it, 50) == 0 })
        assertTrue((20 until 180).all { solid.alphaAt(it, 50) > 0 })
    }

    @Test
    fun customArrowDrawerGetsToAndUnitDirectionAlongLastStretch() {
        val from = Offset(20f, 20f)
        val to = Offset(120f, 100f)
        // Each kind's last stretch runs into to from the point paired with it.
        val cases = listOf(
            EdgePath.Straight(from, to, to) to from,
            EdgePath.Curved(from, to, to, Offset(180f, 20f)) to Offset(180f, 20f),
            EdgePath.SelfLoop(from, to, to, Offset(20f, 180f)) to Offset(20f, 180f),
            EdgePath.Orthogonal(from, to, to, Offset(180f, 180f), Offset(120f, 20f)) to Offset(120f, 20f),
            EdgePath.RightAngle(from, to, to, listOf(Offset(20f, 100f), Offset(60f, 100f))) to Offset(60f, 100f),
            EdgePath.RightAngle(from, to, to, emptyList()) to from,
        )
        for ((path, last) in cases) {
            val calls = mutableListOf<Pair<Offset, Offset>>()
            // The drawer only records its arguments, so calls.single() also checks that it runs
            // exactly once.
            draw(path, showArrow = true) { tip, direction, _, _ -> calls += tip to direction }
            // For the Straight case, to − from is (100, 80) with length about 128.06, so the unit
            // direction is about (0.781, 0.625). With no waypoints, RightAngle falls back to
            // `from`.
            val expected = (to - last) / (to - last).getDistance()
            val (tip, direction) = calls.single()
            assertEquals(to, tip)
            // The tolerance covers float rounding in the normalisation.
            assertEquals(path.toString(), 0f, (direction - expected).getDistance(), 1e-5f)
        }
    }
}
