/*
 * Defines the Inventory table and its SQL. Its seven columns match, in the same order, the fields
 * that the Inventory model writes in toJson. Its ID is the one InventorySheetHeader rows reference
 * through InventoryID.
 */
package infonet.assetinventory.database.schema;

public class InventoryTable extends BaseTable {
    public static final String TABLE_NAME = "Inventory";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_INVENTORY_NAME = "InventoryName";
    public static final String COLUMN_NAME_INVENTORY_METHOD = "InventoryMethod";
    public static final String COLUMN_NAME_INVENTORY_START = "InventoryStart";
    public static final String COLUMN_NAME_INVENTORY_END = "InventoryEnd";
    public static final String COLUMN_NAME_ORGANIZATION_NAME = "OrganizationName";
    public static final String COLUMN_NAME_INVENTORY_TYPE_ID = "InventoryTypeID";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_INVENTORY_NAME,
            COLUMN_NAME_INVENTORY_METHOD,
            COLUMN_NAME_INVENTORY_START,
            COLUMN_NAME_INVENTORY_END,
            COLUMN_NAME_ORGANIZATION_NAME,
            COLUMN_NAME_INVENTORY_TYPE_ID
    };

    /**
     * InventoryTypeID is a plain INTEGER with no declared reference to InventoryType.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE Inventory (ID INTEGER PRIMARY KEY,InventoryName TEXT,InventoryMethod TEXT,InventoryStart TEXT,InventoryEnd TEXT,OrganizationName TEXT,InventoryTypeID INTEGER )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Clears every row but keeps the table.
     */
    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
