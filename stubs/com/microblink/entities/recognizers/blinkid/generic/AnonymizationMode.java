// Stand-in for the vendor recognition SDK (not served): which parts of a result are anonymized.
package com.microblink.entities.recognizers.blinkid.generic;

public enum AnonymizationMode { None, ImageOnly, ResultFieldsOnly, FullResult }
