/*
 * Wraps fixed SQL text as an SqlQuery with no parameters, so binding it does nothing.
 */
package db;

public final class SqlStringQuery implements SqlQuery {
    public final String sql;

    public SqlStringQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlBinder statement) {
        // No-op
    }
}
