package app.diagnostics

import java.io.Serializable

/**
 * Data class representing the line and column position in the file.
 */
data class Position(
    /**
     * The line in the file.
     */
    val line: Int,

    /**
     * The column in the file.
     */
    val column: Int
): Serializable {

    companion object {

        /**
         * A constant representing an unknown position.
         */
        val UNKNOWN =  Position(-1, -1)
    }
}
