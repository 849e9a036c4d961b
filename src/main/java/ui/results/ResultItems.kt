package ui.results

/** Rows of ResultsAdapter by their view type. */
interface LeadingItem {
    /**
     * View types must differ across row kinds; 2, 3 and 4 are taken here.
     */
    val viewType: Int
}

interface ResultHeaderItem {
    val viewType: Int
}

interface FooterItem {
    val viewType: Int
}

/** Kind 1 is the signature (the image row, view type 2); any other kind the document sides. */
class HeaderItem(private val kind: Int) : ResultHeaderItem {
    /**
     * Any kind other than 1, including 0, gives 3.
     */
    override val viewType: Int
        get() = if (kind == 1) 2 else 3
}

/** The rate-app row (view type 4). */
class RateFooter : FooterItem {
    override val viewType = 4
}
