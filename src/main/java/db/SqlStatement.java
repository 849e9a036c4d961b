package db;

/**
 * A compiled statement that can be bound again and run many times, and must be closed when no
 * longer used.
 */
public interface SqlStatement extends SqlBinder {
    /**
     * Executes an UPDATE or DELETE SQL statement and returns the
     * number of the changed rows.
     * @return the number of affected rows.
     */
    int executeUpdateDelete();

    /**
     * @return The last insert row ID while executing this statement.
     */
    long getLastInsertRowId();
}
