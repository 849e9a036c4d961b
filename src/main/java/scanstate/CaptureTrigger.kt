package scanstate

/** What made the front camera capture: a document side (FRONT, BACK) or a countdown (TIMED1, TIMED2). */
enum class CaptureTrigger { FRONT, BACK, TIMED1, TIMED2 }
