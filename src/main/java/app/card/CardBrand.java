package app.card;

/**
 * Payment card brands, each with its own number grouping in CardFormat.
 */
public enum CardBrand {
    /**
     * Other comes first, so its ordinal is 0 and values() starts with it.
     */
    Other,
    Visa,
    AmericanExpress,
    ChinaUnionPay,
    Mastercard,
    Maestro,
    Diners,
    DiscoverCard,
    Jcb
}
