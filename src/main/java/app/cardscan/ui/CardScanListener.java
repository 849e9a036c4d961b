/*
 * Declares an empty interface whose implementers take on no methods.
 */
package app.cardscan.ui;

public interface CardScanListener {
}
