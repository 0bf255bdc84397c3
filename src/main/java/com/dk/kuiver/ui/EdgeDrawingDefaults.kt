package com.dk.kuiver.ui

import androidx.compose.ui.unit.dp

/**
 * Default constants for [drawEdgePath], shared so that lines and arrows look identical
 * wherever edges are drawn.
 */
object EdgeDrawingDefaults {
    val ARROW_OFFSET = 8.dp
    val ARROW_GAP_FROM_LINE = 2.dp
    /**
     * Plain floats, not Dp, so these do not scale with density.
     */
    const val ARROW_ANGLE_SPREAD = 0.5f
    const val LINE_ALPHA = 0.8f
    const val CURVE_PROPORTIONAL_OFFSET = 0.25f
    const val SELF_LOOP_HEIGHT_MULTIPLIER = 2f
}
