package app.nfc

import app.result.entry.SimpleDate
import java.io.Serializable

public class MrzData(documentNumber: String, dateOfBirth: SimpleDate, dateOfExpiry: SimpleDate, dateOfIssue: SimpleDate?, documentInfoString: String) : Serializable {
	public val documentNumber: String = documentNumber
	public val dateOfBirth: SimpleDate = dateOfBirth
	public val dateOfExpiry: SimpleDate = dateOfExpiry
	public val dateOfIssue: SimpleDate? = dateOfIssue
	public val documentInfoString: String = documentInfoString
	/**
	 * All five fields take part, so any differing value makes two instances unequal.
	 */
	public override fun equals(other: Any?): Boolean {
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

	public override fun hashCode(): Int {
		// A null dateOfIssue adds 0, matching equals, where two nulls compare equal.
		return 31 * (31 * (31 * (31 * this.documentNumber.hashCode() + this.dateOfBirth.hashCode()) + this.dateOfExpiry.hashCode()) + if (this.dateOfIssue == null) 0 else this.dateOfIssue.hashCode()) + this.documentInfoString.hashCode()
	}

	public override fun toString(): String {
		return ("MrzData(documentNumber=" + this.documentNumber + ", dateOfBirth=" + this.dateOfBirth) + ", dateOfExpiry=" + this.dateOfExpiry + ", dateOfIssue=" + this.dateOfIssue + ", documentInfoString=" + this.documentInfoString + ')'
	}
}
