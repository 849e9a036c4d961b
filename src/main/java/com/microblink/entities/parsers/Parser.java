package com.microblink.entities.parsers;

import com.microblink.entities.Entity;

import parserstate.ParserState;

/**
 * Base class for all parsers..
 * @param <T> Result subclass used by this parser.
 */
public abstract class Parser<T extends Parser.Result> extends Entity<T> {

    /**
     * The base parser result class.
     */
    public static abstract class Result extends EntityData {
        @Override
        public final boolean isEmpty() {
            // A result counts as empty when its mapped state code equals 1.
            return getState() == 1;
        }

        public int getState() {
            // The raw native state is an index into the stateCodes table, so it must lie within
            // that array's bounds.
            return ParserState.stateCodes()[nativeGetState(nativeHandle)];
        }

        private static native int nativeGetState(long nativeHandle);

        @Override
        public String toString() {
            // Every concrete result must override this, otherwise printing a result throws.
            throw new UnsupportedOperationException("toString must be overridden in all concrete parser results!");
        }

        /**
         * Returns a copy of this result object.
         * @return Copy of this result object.
         */
        @Override
        public abstract Result clone();

        protected Result() {
            // Starts with a zero native handle.
            super(0L);
        }
    };

    protected Parser() {
        // Starts with a zero native handle and no result object.
        super(0L, null);
    }

    public abstract void finishParsing();

    public abstract void handleResult(T result);
}
