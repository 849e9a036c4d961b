/*
 * Declares a traversable cursor that reports its position and range and advances to a cursor.
 */
package app.tree;

import app.model.Position;
import app.model.Range2;

public interface Cursor2 extends Traversable {

	Position getPosition();

	Cursor2 advance();

	Range2 getRange();

}
