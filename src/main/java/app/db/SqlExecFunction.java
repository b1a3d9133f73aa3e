package app.db;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs one SQL statement without arguments on the given database. The result is always null.
 */
public final class SqlExecFunction implements Function {
    public final String sql;

    public SqlExecFunction(String sql) {
        this.sql = sql;
    }

    @Override
    public final Object apply(Object arg0) {
        final String sql = this.sql;
        ((SupportSQLiteDatabase) arg0).execSQL(sql);
        return null;
    }
}
