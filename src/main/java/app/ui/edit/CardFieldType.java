/*
 * Lists the field kinds the card editing form distinguishes.
 */
package app.ui.edit;

public enum CardFieldType {
    REQUIRED_FIELD,
    CARD_NUMBER,
    EXPIRY_DATE,
    CVV,
    OWNER,
    IBAN
}
