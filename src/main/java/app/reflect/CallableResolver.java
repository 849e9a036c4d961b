package app.reflect;

import app.scan.ScanTexts;

/**
 * Maps a {@link ScanTexts} value to a {@link ResolvedCallable}.
 */
public interface CallableResolver {

    /**
     * Resolve the given scan texts.
     *
     * @param texts the scan texts to resolve
     * @return the resolved value
     */
    ResolvedCallable resolve(ScanTexts texts);
}
