package app.codes

/** Appends a link path (such as UtmLinkBuilder.buildLink's UTM query) to a site URL. */
fun buildUrl(baseUrl: String, path: String): String = baseUrl + path
