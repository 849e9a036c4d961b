package app.ui.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.CardBrand;

/**
 * Card number grouping: end positions of the digit groups in a formatted number,
 * with one space between groups.
 * <p>
 * Each card brand is represented by its own groups format.
 */
public class CardFormat {

    /**
     * Shared static table filled once at class load; unknown brands fall back to Other.
     */
    public static final Map<CardBrand, CardFormat> patternsByBrand = new HashMap<>();

    static {
        patternsByBrand.put(CardBrand.Other, new CardFormat(4, 4, 4));
        patternsByBrand.put(CardBrand.Visa, new CardFormat(4, 4, 4));
        // Groups of 4 and 6 give end positions 4, 11 and the final bound.
        patternsByBrand.put(CardBrand.AmericanExpress, new CardFormat(4, 6));
        patternsByBrand.put(CardBrand.ChinaUnionPay, new CardFormat(4, 4, 4));
        patternsByBrand.put(CardBrand.Mastercard, new CardFormat(4, 4, 4));
        patternsByBrand.put(CardBrand.Maestro, new CardFormat(4, 4));
        patternsByBrand.put(CardBrand.Diners, new CardFormat(4, 4, 4));
        patternsByBrand.put(CardBrand.DiscoverCard, new CardFormat(4, 4, 4));
        patternsByBrand.put(CardBrand.Jcb, new CardFormat(4, 4, 4));
    }

    /**
     * A brand without an entry, including null, gets the Other format.
     */
    public static CardFormat forCardBrand(final CardBrand brand) {
        if (patternsByBrand.containsKey(brand)) {
            return patternsByBrand.get(brand);
        } else {
            return patternsByBrand.get(CardBrand.Other);
        }
    }

    /**
     * Stores cumulative end positions including separating spaces, not raw sizes, always ending
     * with 100.
     */
    public final List<Integer> groupSizes;

    /**
     * Creates a card format from the given group sizes.
     */
    public CardFormat(final Integer... groups) {
        this.groupSizes = new ArrayList<>();
        int accumulatedLength = 0;
        // For groups 4, 4, 4 the positions are 4, 9, 14, then 100.
        for (final Integer groupSize : groups) {
            accumulatedLength += groupSize;
            groupSizes.add(accumulatedLength);
            ++accumulatedLength; // for space character
        }
        // Lets the last group run to any length up to 100 characters.
        groupSizes.add(100); // upper bound for the last group
    }

    /**
     * Equal when both hold the same end positions in the same order; hashCode is not overridden.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || CardFormat.class != o.getClass()) return false;

        final CardFormat other = (CardFormat) o;

        if (other.groupSizes.size() != groupSizes.size()) return false;
        for (int idx = 0; idx < groupSizes.size(); idx++) {
            if (!other.groupSizes.get(idx).equals(groupSizes.get(idx))) return false;
        }

        return true;
    }
}
