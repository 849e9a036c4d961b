package db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * Closing the connection releases the database; callers own the connection and must close it.
 */
public interface DatabaseConnection extends Closeable {

	/**
	 * Disables WAL
	 */
	void disableWriteAheadLogging();

	/**
	 * Every beginTransaction needs a matching endTransaction, and the work is kept only if
	 * setTransactionSuccessful ran in between.
	 */
	void beginTransaction();
	void endTransaction();

	void setTransactionSuccessful();

	/**
	 * Query the given {@link SqlQuery} object and return a
	 * {@link Cursor} over the result set.
	 *
	 * @param query the SQL query to be executed.
	 * @return A {@link Cursor} over the result set
	 **/
	Cursor query(SqlQuery query);

	/**
	 * Runs the provided SQL and returns a cursor over the result set.
	 *
	 * @param sql the SQL query
	 * @return a cursor over the result set
	 */
	Cursor rawQuery(String sql);

	/**
	 * Query the given {@link SqlQuery} object and return a
	 * {@link Cursor} over the result set while providing a
	 * {@link CancellationSignal} that can be used to cancel the operation in
	 * progress.
	 *
	 * @param query the SQL query to be executed.
	 * @return A {@link Cursor} over the result set
	 **/
	Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal);

	/**
	 * Compiles an SQL statement into a reusable pre-compiled statement object.
	 * @param sql the SQL statement to compile
	 * @return the compiled statement
	 */
	SqlStatement compileStatement(String sql);

	/**
	 * Executes the provided SQL statement.
	 *
	 * @param sql the SQL statement
	 */
	void execSQL(String sql);

	/**
	 * @return true if the DB is opened, false otherwise
	 */
	boolean isOpen();

	/**
	 * @return true if the DB is opened as read only, false otherwise.
	 */
	boolean isReadOnly();

	/**
	 * @return all attached databases
	 */
	List<Pair<String, String>> getAttachedDbs();

	/**
	 * @return path to the database file
	 */
	String getPath();

	/**
	 * @return whether or not a transaction is in progress
	 */
	boolean inTransaction();
}
