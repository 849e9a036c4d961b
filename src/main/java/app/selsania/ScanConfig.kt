package app.selsania

import app.result.entry.SimpleDate
import documents.DocumentInfo
import scanflow.Document

/** The scan being verified: the document chosen, what it was read as and the holder's date of birth. */
class ScanConfig(val document: Document, val region: DocumentInfo?, val birthDate: SimpleDate?)
