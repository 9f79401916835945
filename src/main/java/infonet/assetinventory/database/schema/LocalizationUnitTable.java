/*
 * Defines the localization unit table. ParentLocalizationID holds another unit's ID as a plain
 * integer, with no declared reference.
 */
package infonet.assetinventory.database.schema;

public class LocalizationUnitTable extends BaseTable {
    public static final String TABLE_NAME = "LocalizationUnit";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_NAME = "Name";
    public static final String COLUMN_NAME_PARENT_LOCALIZATION_ID = "ParentLocalizationID";

    /**
     * Three entries; the trailing comma adds none.
     */
    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_NAME,
            COLUMN_NAME_PARENT_LOCALIZATION_ID,
    };

    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE LocalizationUnit (ID INTEGER PRIMARY KEY,Name TEXT,ParentLocalizationID INTEGER )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Clears every row but keeps the table.
     */
    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
