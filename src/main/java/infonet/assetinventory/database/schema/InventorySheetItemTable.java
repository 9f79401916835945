/*
 * Defines the sheet item table. Its rows copy a resource's name, inventory number and IDs, and
 * point at their sheet through InventorySheetHeaderID, a foreign key to InventorySheetHeader.
 * ALL_COLUMNS holds the seven columns in CREATE order.
 */
package infonet.assetinventory.database.schema;

public class InventorySheetItemTable extends BaseTable {
    public static final String TABLE_NAME = "InventorySheetItem";

    public static final String COLUMN_NAME_ID = "ID";
    public static final String COLUMN_NAME_RESOURCE_NAME = "ResourceName";
    public static final String COLUMN_NAME_RESOURCE_INVENTORY_NO = "ResourceInventoryNo";
    public static final String COLUMN_NAME_RESOURCE_ID = "ResourceID";
    public static final String COLUMN_NAME_RESOURCE_TYPE_ID = "ResourceTypeID";
    public static final String COLUMN_NAME_RESOURCE_LOCALIZATION_UNIT_ID = "ResourceLocalizationUnitID";
    public static final String COLUMN_NAME_INVENTORY_SHEET_HEADER_ID = "InventorySheetHeaderID";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_RESOURCE_NAME,
            COLUMN_NAME_RESOURCE_INVENTORY_NO,
            COLUMN_NAME_RESOURCE_ID,
            COLUMN_NAME_RESOURCE_TYPE_ID,
            COLUMN_NAME_RESOURCE_LOCALIZATION_UNIT_ID,
            COLUMN_NAME_INVENTORY_SHEET_HEADER_ID
    };

    /**
     * Items reference headers, so where foreign keys are enforced, clearing or dropping headers
     * while items still point at them can be rejected; handling items first avoids that.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE InventorySheetItem (ID INTEGER PRIMARY KEY,ResourceName TEXT,ResourceInventoryNo TEXT,ResourceID TEXT,ResourceTypeID INTEGER,ResourceLocalizationUnitID INTEGER,InventorySheetHeaderID INTEGER,FOREIGN KEY(InventorySheetHeaderID) REFERENCES InventorySheetHeader(ID) )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Empties the table but keeps its definition.
     */
    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
