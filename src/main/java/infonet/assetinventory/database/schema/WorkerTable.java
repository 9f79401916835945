/*
 * Defines the worker table, with columns matching the Worker model's four fields. Its ID is the
 * one that TeamRelation rows reference through WorkerID.
 */
package infonet.assetinventory.database.schema;

public class WorkerTable extends BaseTable {
    public static final String TABLE_NAME = "Worker";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_NAME = "Name";
    public static final String COLUMN_NAME_FIRST_NAME = "FirstName";
    public static final String COLUMN_NAME_LAST_NAME = "LastName";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_NAME,
            COLUMN_NAME_FIRST_NAME,
            COLUMN_NAME_LAST_NAME
    };

    /**
     * Name is stored separately from FirstName and LastName, and nothing here derives one from the
     * others.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE Worker (ID INTEGER PRIMARY KEY,Name TEXT,FirstName TEXT,LastName TEXT )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
