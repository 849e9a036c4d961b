/*
 * Holds the MRZ values of one document as a serializable value object whose equality covers all
 * five fields. equals checks reference identity, then type, then compares each field in turn and
 * stops at the first difference. hashCode combines the same five fields, so equal objects always
 * hash alike.
 */
package app.nfc

import app.result.entry.SimpleDate
import java.io.Serializable

class MrzData(val documentNumber: String, val dateOfBirth: SimpleDate, val dateOfExpiry: SimpleDate, val dateOfIssue: SimpleDate?, val documentInfoString: String) : Serializable {
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is MrzData) {
			return false
		}
		if (this.documentNumber != other.documentNumber) {
			return false
		}
		if (this.dateOfBirth != other.dateOfBirth) {
			return false
		}
		if (this.dateOfExpiry != other.dateOfExpiry) {
			return false
		}
		return if (this.dateOfIssue != other.dateOfIssue) false else this.documentInfoString == other.documentInfoString
	}

	/**
	 * Each step multiplies by 31 and adds the next field; a null dateOfIssue adds 0, which fits
	 * equals treating two nulls as equal.
	 */
	override fun hashCode(): Int {
		return 31 * (31 * (31 * (31 * this.documentNumber.hashCode() + this.dateOfBirth.hashCode()) + this.dateOfExpiry.hashCode()) + if (this.dateOfIssue == null) 0 else this.dateOfIssue.hashCode()) + this.documentInfoString.hashCode()
	}

	override fun toString(): String {
		return ("MrzData(documentNumber=" + this.documentNumber + ", dateOfBirth=" + this.dateOfBirth) + ", dateOfExpiry=" + this.dateOfExpiry + ", dateOfIssue=" + this.dateOfIssue + ", documentInfoString=" + this.documentInfoString + ')'
	}
}
