package app.db;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Compiles the recorded SQL on the given database and binds the recorded arguments in order. It
 * then returns whatever the callback gives back for the compiled statement.
 */
public final class StatementBindFunction implements Function {
    public final AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement statement;
    public final Function callback;

    public StatementBindFunction(AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement statement, Function callback) {
        this.statement = statement;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object arg0) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement statement = this.statement;
        Function callback = this.callback;
        SupportSQLiteStatement supportSQLiteStatement = ((SupportSQLiteDatabase) arg0).compileStatement(statement.mSql);
        for (int i = 0; i < statement.mBinds.size(); i++) {
            // SQLite bind indices are 1-based
            final int n2 = i + 1;
            final Object value = statement.mBinds.get(i);
            // A value of any other type matches no branch and is not bound at all.
            if (value == null) {
                supportSQLiteStatement.bindNull(n2);
            } else if (value instanceof Long) {
                supportSQLiteStatement.bindLong(n2, (long) value);
            } else if (value instanceof Double) {
                supportSQLiteStatement.bindDouble(n2, (double) value);
            } else if (value instanceof String) {
                supportSQLiteStatement.bindString(n2, (String) value);
            } else if (value instanceof byte[]) {
                supportSQLiteStatement.bindBlob(n2, (byte[]) value);
            }
        }
        return callback.apply(supportSQLiteStatement);
    }
}
