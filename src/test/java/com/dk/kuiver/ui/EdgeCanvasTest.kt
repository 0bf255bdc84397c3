/*
 * Supplies the render and alphaAt helpers shared by the ui tests. It also checks that EdgeCanvas
 * places drawing at space coordinates as plain pixels, even when its bounds are fractional.
 */
package com.dk.kuiver.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Test

/** Renders [content] off screen and returns its pixels. */
internal fun render(density: Float = 1f, content: @Composable () -> Unit): Bitmap {
    // The scene is 200 by 200 pixels at the given density, so 1 dp is `density` pixels.
    val scene = ImageComposeScene(200, 200, Density(density), content = content)
    try {
        return Bitmap.makeFromImage(scene.render())
    } finally {
        // Closing in finally releases the scene even when rendering throws.
        scene.close()
    }
}

/** The alpha of the pixel at ([x], [y]), 0 where nothing is drawn. */
internal fun Bitmap.alphaAt(x: Int, y: Int): Int = getColor(x, y) ushr 24

class EdgeCanvasTest {
    @Test
    fun drawsAtSpaceCoordinatesWithFractionalBounds() {
        val bitmap = render {
            EdgeCanvas(Rect(10.4f, 20.6f, 30.2f, 40.3f)) {
                // The square covers pixels 12 to 15 on each axis.
                drawRect(Color.Red, topLeft = Offset(12f, 22f), size = Size(4f, 4f))
            }
        }
        // alphaAt shifts the ARGB int without sign, so opaque reads as 255, not as a negative
        // number.
        assertEquals(255, bitmap.alphaAt(12, 22))
        assertEquals(255, bitmap.alphaAt(15, 25))
        // These pixels sit just outside the square. Any shift taken from the bounds origin (10.4,
        // 20.6) would move ink onto them.
        assertEquals(0, bitmap.alphaAt(11, 21))
        assertEquals(0, bitmap.alphaAt(16, 26))
    }
}
