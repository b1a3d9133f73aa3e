package app.db;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs one SQL statement with bind arguments on the database passed to apply. The result is always
 * null.
 */
public final class SqlArgsFunction implements Function {
    public final String sql;

    public final Object[] bindArgs;

    public SqlArgsFunction(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public final Object apply(Object p0) {
        final String sql = this.sql;
        final Object[] bindArgs = this.bindArgs;
        ((SupportSQLiteDatabase) p0).execSQL(sql, bindArgs);
        return null;
    }
}
