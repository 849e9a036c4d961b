/*
 * Binds typed values or null to numbered statement parameters, and can be closed.
 */
package db;

import java.io.Closeable;

public interface SqlBinder extends Closeable {
	void bindLong(int index, long value);
	void bindString(int index, String value);
	void bindBlob(int index, byte[] value);
	void bindNull(int index);
	void bindDouble(int index, double value);
}
