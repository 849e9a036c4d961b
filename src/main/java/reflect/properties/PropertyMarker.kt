package reflect.properties

/** Marker interface without members. */
interface PropertyMarker
