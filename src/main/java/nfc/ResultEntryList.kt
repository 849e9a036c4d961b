package nfc

import app.result.entry.ResultEntry

/** A scan's result entries as the NFC offer reads them. */
class ResultEntryList(val entries: List<ResultEntry<*>>)
