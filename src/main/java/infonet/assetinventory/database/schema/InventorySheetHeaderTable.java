/*
 * Defines the sheet header table and its SQL. Besides the fields the header model writes to JSON,
 * each row carries an InventoryID that references an Inventory row, tying a sheet to one
 * inventory. The localization unit, team and worker are kept as plain integers with no declared
 * reference.
 */
package infonet.assetinventory.database.schema;

public class InventorySheetHeaderTable extends BaseTable {
    public static final String TABLE_NAME = "InventorySheetHeader";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_SHEET_NAME = "SheetName";
    public static final String COLUMN_NAME_INVENTORY_START = "InventoryStart";
    public static final String COLUMN_NAME_INVENTORY_END = "InventoryEnd";
    public static final String COLUMN_NAME_LOCALIZATION_UNIT_ID = "LocalizationUnitID";
    public static final String COLUMN_NAME_INVENTORY_ID = "InventoryID";
    public static final String COLUMN_NAME_TEAM_DEFINITION_ID = "TeamDefinitionID";
    public static final String COLUMN_NAME_WORKER_ID = "WorkerID";

    /**
     * Eight names, in the same order as the CREATE statement.
     */
    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_SHEET_NAME,
            COLUMN_NAME_INVENTORY_START,
            COLUMN_NAME_INVENTORY_END,
            COLUMN_NAME_LOCALIZATION_UNIT_ID,
            COLUMN_NAME_INVENTORY_ID,
            COLUMN_NAME_TEAM_DEFINITION_ID,
            COLUMN_NAME_WORKER_ID
    };

    /**
     * The column list is a literal, so it must be kept in step with the constants above. The
     * FOREIGN KEY clause is the table's only declared link.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE InventorySheetHeader (ID INTEGER PRIMARY KEY,SheetName TEXT,InventoryStart TEXT,InventoryEnd TEXT,LocalizationUnitID INTEGER,InventoryID INTEGER,TeamDefinitionID INTEGER,WorkerID INTEGER,FOREIGN KEY(InventoryID) REFERENCES Inventory(ID) )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
