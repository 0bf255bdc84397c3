/*
 * Checks that DefaultArrowDrawer puts its point ARROW_OFFSET behind the tip and draws opaque even
 * with a translucent colour, and checks the sum behind arrowShortenPx.
 */
package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class ArrowDrawingTest {
    @Test
    fun defaultArrowSitsArrowOffsetBackAndIsOpaque() {
        // At density 2 ARROW_OFFSET is 16 px, so the point lies at x = 84.5, on the row's centre.
        val bitmap = render(density = 2f) {
            EdgeCanvas(Rect(0f, 0f, 200f, 200f)) {
                // The tip is at a pixel centre, the direction points along +x, the colour alpha is
                // 0.3 and the arrow size is 30 px.
                drawArrowAtEnd(Offset(100.5f, 50.5f), Offset(1f, 0f), Color.Red.copy(alpha = 0.3f), 30f, DefaultArrowDrawer)
            }
        }
        // Full alpha here shows that the colour's 0.3 alpha is not used for the arrow.
        assertEquals(255, bitmap.alphaAt(80, 50))
        // Pixel 85 starts past the point at 84.5, so it stays empty.
        assertEquals(0, bitmap.alphaAt(85, 50))
    }

    @Test
    fun arrowShortenPxAddsOffsetHalfStrokeAndGap() {
        // (8 + 4 / 2 + 2) dp at 2 px per dp.
        assertEquals(24f, Density(2f).arrowShortenPx(4.dp), 0f)
    }
}
