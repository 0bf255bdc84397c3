/*
 * Holds the five edge shapes that drawEdgePath draws. Each kind carries the points its curve needs
 * beyond the shared endpoints. The arrow direction in drawEdgePath is chosen in an expression
 * `when`, so a new kind will not compile until it names its last-stretch point there.
 */
package com.dk.kuiver.ui

import androidx.compose.ui.geometry.Offset

/**
 * The geometry of one edge, in space coordinates.
 * Every kind runs from [from]; [to] is where the arrow tip points, and [pathEndpoint] is where the
 * drawn line stops, short of [to] by [arrowShortenPx] when an arrow is drawn.
 * Kinds are data classes, so paths compare by value.
 */
sealed class EdgePath {
    /**
     * Every drawn path begins with a moveTo at this point.
     */
    abstract val from: Offset
    /**
     * The arrow's tip and direction are measured into this point, not into pathEndpoint.
     */
    abstract val to: Offset
    /**
     * Nothing here ties this to `to`. Callers that draw no arrow pass `to` itself, as the
     * example's red edge and the drawing tests do.
     */
    abstract val pathEndpoint: Offset

    /**
     * A straight line.
     */
    data class Straight(
        override val from: Offset,
        override val to: Offset,
        override val pathEndpoint: Offset
    ) : EdgePath()

    /**
     * A quadratic Bézier curve through [controlPoint].
     */
    data class Curved(
        override val from: Offset,
        override val to: Offset,
        override val pathEndpoint: Offset,
        val controlPoint: Offset
    ) : EdgePath()

    /**
     * An edge from a node back to itself: a quadratic Bézier curve through [controlPoint].
     */
    data class SelfLoop(
        override val from: Offset,
        override val to: Offset,
        override val pathEndpoint: Offset,
        val controlPoint: Offset
    ) : EdgePath()

    /**
     * A cubic Bézier curve through [controlPoint1] and [controlPoint2].
     */
    data class Orthogonal(
        override val from: Offset,
        override val to: Offset,
        override val pathEndpoint: Offset,
        val controlPoint1: Offset,
        val controlPoint2: Offset
    ) : EdgePath()

    /**
     * Straight lines through each of [waypoints] in order.
     */
    data class RightAngle(
        override val from: Offset,
        override val to: Offset,
        override val pathEndpoint: Offset,
        val waypoints: List<Offset>
    ) : EdgePath()
}
