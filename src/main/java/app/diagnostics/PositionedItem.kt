package app.diagnostics

/**
 * Interface for elements that can be positioned/located within a source file.
 */
interface PositionedItem {

    /**
     * The position of the item in the source file.
     */
    val position : Position

    /**
     * The textual description of the element.
     */
    val description: String
}
