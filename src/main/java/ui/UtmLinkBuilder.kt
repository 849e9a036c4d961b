package ui

/**
 * Helper class which provides method for building links with UTM attributes.
 */
class UtmLinkBuilder(val utmSource: String) {

    /**
     * Campaign is fixed for every link; only source and medium vary.
     */
    companion object {
        private val utmCampaign = "links-in-demo-apps"
    }

    /**
     * Creates link with UTM parameters.
     * @param utmMedium  Value for utm_medium parameter.
     * @return link path with the UTM parameters
     */
    fun buildLink(utmMedium: String) =
        "/?utm_source=$utmSource&utm_medium=$utmMedium&utm_campaign=$utmCampaign"
}
