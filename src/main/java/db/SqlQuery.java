/*
 * Pairs SQL text with a step that binds its parameters to an SqlBinder.
 */
package db;

public interface SqlQuery {
    String getSql();

    void bindTo(SqlBinder statement);
}
