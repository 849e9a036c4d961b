// Stand-in for the vendor recognition SDK (not served): the keys of the fields a recognizer result holds.
package com.microblink.recognition.resultentry;

public enum ResultKey {
    FIRST_NAME, LAST_NAME, FULL_NAME, SEX, DATE_OF_BIRTH, AGE, NATIONALITY, ADDRESS, DOCUMENT_NUMBER,
    PERSONAL_NUMBER, ISSUER, DATE_OF_ISSUE, DATE_OF_ISSUE_FOR_B_CATEGORY, DATE_OF_EXPIRY,
    OPTIONAL_FIELD_1, OPTIONAL_FIELD_2, NFC, FACE_IMAGE
}
