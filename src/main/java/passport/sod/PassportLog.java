/*
 * Provides one static logger, named "org.jmrtd", for the package's classes.
 */
package passport.sod;

import java.util.logging.Logger;

public final class PassportLog {
    public static final Logger logger
            = Logger.getLogger("org.jmrtd");
}
