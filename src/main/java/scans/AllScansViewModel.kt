package scans

import androidx.lifecycle.ViewModel
import repository.CardRepository

/** The stored scans, newest first, for the launcher and the two scan lists. */
class AllScansViewModel(repository: CardRepository) : ViewModel() {

    /**
     * These are the repository's own flows, passed through without collecting.
     */
    val scans = repository.scans

    val favouriteScans = repository.favouriteScans
}
