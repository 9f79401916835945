/*
 * Defines the two-column ID and name table for resource types, with SQL to create, drop and empty
 * it.
 */
package infonet.assetinventory.database.schema;

public class ResourceTypeTable extends BaseTable {
    public static final String TABLE_NAME = "ResourceType";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_NAME = "Name";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_NAME,
    };

    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE ResourceType (ID INTEGER PRIMARY KEY,Name TEXT )";

    /**
     * IF EXISTS lets the drop run without error when the table is absent.
     */
    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
