package app.di

/**
 * The store a build is published in; the debug preference pref_key_debug_appstore holds a value.
 */
enum class AppStore(val value: String) {
    GooglePlay("GooglePlay"),
    AppGallery("AppGallery"),
    PlayStore("PlayStore");

    companion object {
        /**
         * first throws NoSuchElementException when no store has this value.
         */
        fun fromValue(value: String): AppStore = values().first { it.value == value }
    }
}
