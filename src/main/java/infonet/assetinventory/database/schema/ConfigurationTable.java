/*
 * Names the two-column key/value table and holds the SQL to create and drop it; unlike the other
 * tables it has no clear-all statement.
 */
package infonet.assetinventory.database.schema;

public class ConfigurationTable extends BaseTable {
    public static final String TABLE_NAME = "Configuration";

    public static final String COLUMN_NAME_KEY = "Key";
    public static final String COLUMN_NAME_VALUE = "Value";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_KEY,
            COLUMN_NAME_VALUE
    };

    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE Configuration (Key TEXT,Value TEXT )";

    /**
     * IF EXISTS lets the drop run without error when the table is absent.
     */
    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;
}
