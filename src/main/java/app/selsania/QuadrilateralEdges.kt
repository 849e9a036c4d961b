/*
 * Splits a quadrilateral into four named edges joining its corners. Each edge's straight-line
 * length is computed once, at construction.
 */
package app.selsania

import app.geometry.Point
import com.microblink.geometry.Quadrilateral
import kotlin.math.pow
import kotlin.math.sqrt

class QuadrilateralEdges(quadrilateral: Quadrilateral) {

    val top = Edge(quadrilateral.upperLeft, quadrilateral.upperRight)
    val left = Edge(quadrilateral.upperLeft, quadrilateral.lowerLeft)
    val bottom = Edge(quadrilateral.lowerLeft, quadrilateral.lowerRight)
    val right = Edge(quadrilateral.upperRight, quadrilateral.lowerRight)

    class Edge(start: Point, end: Point) {
        // Euclidean distance between the corners. For example, (0,0) and (3,4) give 5.
        val length = sqrt(
            (start.x - end.x).pow(2) +
                    (start.y - end.y).pow(2)
        )
    }

}
