package com.dk.kuiver.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Distance in px by which an edge is pulled in to leave room for an arrowhead:
 * the arrow offset plus half the stroke width plus the gap from the line.
 */
fun Density.arrowShortenPx(strokeWidth: Dp): Float =
    (EdgeDrawingDefaults.ARROW_OFFSET + strokeWidth / 2 + EdgeDrawingDefaults.ARROW_GAP_FROM_LINE).toPx()
