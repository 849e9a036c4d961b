package repository

/**
 * The scan repository: saved scans, read and written through the database.
 */
class CardRepository
