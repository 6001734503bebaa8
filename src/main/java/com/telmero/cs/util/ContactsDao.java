/*
 * Maps TableObject entities to SQLite rows through EntityMapper, using either a shared "contacts"
 * database or a per-user database. Both handles are static, so every instance shares them: the
 * context constructor opens the contacts database once, openUserDb swaps the user database, and
 * closeAll closes both. Instances from the no-argument constructor work on the user database. They
 * open it on first use from the user id in the Profile row with id 1. Queries build the column
 * list from the entity's mapped column types and fill a fresh entity per row.
 */
package com.telmero.cs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.vo.Profile;
import com.telmero.cs.vo.TableObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactsDao {
    /**
     * Static, so it is opened once and shared by every instance until closeAll clears it.
     */
    private static SQLiteDatabase contactsDb;
    private static SQLiteDatabase userDb;
    private Context context;
    private DatabaseHelper dbHelper;
    // MODE_USER reads the current user's database, otherwise the shared contacts database is used
    private int mode = 0;
    private static final int MODE_USER = 1;

    /**
     * Leaves the contacts handle alone; currentDb opens what user mode needs on first use.
     */
    public ContactsDao() {
        mode = MODE_USER;
    }

    /**
     * Only the first instance opens the contacts database. Later ones reuse the static handle and
     * leave dbHelper null.
     */
    public ContactsDao(Context context) {
        this.context = context;
        if (contactsDb == null) {
            dbHelper = new DatabaseHelper(this.context, "contacts");
            contactsDb = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Column names come from EntityMapper.columnTypes, and each cell is read with the getter
     * matching its mapped Java type; a column of any other type is stored as null. The entity
     * class must be instantiable with no arguments, since it is created once for the table name
     * and once per row. Any exception is printed and the rows gathered so far are returned, so an
     * error gives a partial or empty list rather than a throw.
     */
    private List query(Class classType, String whereCause, String orderBy, String... args) {
        List instances = new ArrayList();
        Map columnMap = EntityMapper.columnTypes(classType);
        String[] queryColumns = (String[]) columnMap.keySet().toArray(new String[columnMap.keySet().size()]);
        Cursor cursorResult = null;
        try {
            TableObject tableObject = (TableObject) classType.newInstance();
            cursorResult = currentDb().query(tableObject.tableName(), queryColumns, whereCause, args, null,
                    null, null, orderBy);
            while (cursorResult.moveToNext()) {
                Map<String, Object> values = new HashMap<String, Object>();
                for (String column : queryColumns) {
                    Object value = null;
                    int colIndex = cursorResult.getColumnIndex(column);
                    if (String.class.equals(columnMap.get(column))) {
                        value = cursorResult.getString(colIndex);
                    } else if (Integer.class.equals(columnMap.get(column))) {
                        value = cursorResult.getInt(colIndex);
                    } else if (Long.class.equals(columnMap.get(column))) {
                        value = cursorResult.getLong(colIndex);
                    } else if (Float.class.equals(columnMap.get(column))) {
                        value = cursorResult.getFloat(colIndex);
                    }

                    values.put(column, value);

                }
                Object object = classType.newInstance();
                EntityMapper.fillObject(values, (TableObject) object);
                instances.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not reading finished.
            if (cursorResult != null) {
                cursorResult.close();
            }
        }
        return instances;
    }

    public static void closeAll() {
        if (contactsDb != null) {
            contactsDb.close();
            contactsDb = null;
        }
        if (userDb != null) {
            userDb.close();
            userDb = null;
        }
    }

    /**
     * The database name is "user" plus the id, so user id 42 opens "user42". Any previously open
     * user database is closed first.
     */
    public static void openUserDb(String userId) {
        if (userDb != null) {
            userDb.close();
        }
        userDb = new DatabaseHelper(MyContactsApp.instance, "user" + userId).getWritableDatabase();
    }

    private SQLiteDatabase currentDb() {
        SQLiteDatabase db = null;
        if (mode == MODE_USER) {
            // On first use in user mode, the user database is opened from the Profile row with id
            // 1, read through a contacts-mode instance.
            if (userDb == null) {
                ContactsDao dao = new ContactsDao(MyContactsApp.instance);
                Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1");
                openUserDb(profile.getUserid());
            }
            db = userDb;
        } else {
            db = contactsDb;
        }
        return db;
    }

    public final int update(TableObject instance, String whereCause) {
        ContentValues values = new ContentValues();
        EntityMapper.toContentValues(instance, values);
        // The where clause is used as given, with no bind arguments. Returns the number of rows
        // changed.
        return currentDb().update(instance.tableName(), values, whereCause, null);
    }

    public final long insert(TableObject instance) {
        ContentValues values = new ContentValues();
        EntityMapper.toContentValues(instance, values);
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return currentDb().insert(instance.tableName(), null, values);
    }

    public final long delete(Class classType, String whereCause) {
        try {
            TableObject tableObject = (TableObject) classType.newInstance();
            // Returns the number of rows deleted; failure to instantiate the class is printed and
            // reported as 0.
            return currentDb().delete(tableObject.tableName(), whereCause, new String[] {});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final TableObject queryFirst(Class classType, String whereCause, String... args) {
        // Passes "1" as the ORDER BY term, which sorts by a constant. The full result is still
        // read before the first entity is returned, and null means no row matched.
        List list = query(classType, whereCause, "1", args);
        if (list != null && list.size() > 0) {
            return (TableObject) list.get(0);
        } else {
            return null;
        }
    }

    public final List queryList(Class classType, String whereCause, String orderBy) {
        return query(classType, whereCause, orderBy);
    }

    public final long sum(Class classType, String column, String whereCause) {
        long result = 0;
        try {
            TableObject instance = (TableObject) classType.newInstance();
            // The column and where clause are concatenated into the SQL, so column amount with
            // where id>3 gives select sum(amount) from the entity's table where id>3. Any failure
            // is printed and 0 is returned.
            String sumSql = "select sum(" + column + ") from " + instance.tableName();
            if (!TextUtil.isBlank(whereCause)) {
                sumSql += " where " + whereCause;
            }
            Cursor cursorResult = currentDb().rawQuery(sumSql, null);
            if (cursorResult.moveToNext()) {
                result = cursorResult.getLong(0);
            }
            cursorResult.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
