/*
 * Defines the local SQLite schema for workers, teams, fixed assets, locations and inventory
 * sheets, and manages it through SQLiteOpenHelper. onCreate builds every table. Any version change
 * in either direction drops all tables and rebuilds them, so local data does not survive a schema
 * version change.
 */
package infonet.assetinventory.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AssetInventoryDbHelper extends SQLiteOpenHelper {

    /**
     * Changing this value makes SQLiteOpenHelper run onUpgrade or onDowngrade on the next open,
     * which here wipes and recreates every table.
     */
    public static final int DATABASE_VERSION = 55;
    public static final String DATABASE_NAME = "PhysicalInventory.db";

    public AssetInventoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Worker (ID INTEGER PRIMARY KEY,Name TEXT,FirstName TEXT,LastName TEXT )");
        db.execSQL("CREATE TABLE FixedAsset (ID INTEGER PRIMARY KEY,InventoryNo TEXT,FinancialInventoryNo TEXT,Name TEXT,Description TEXT,LocalizationUnitID INTEGER,LocalizationUnitName TEXT,Vendor TEXT,Distributor TEXT,Model TEXT,SerialNo TEXT,PartNo TEXT,PurchaseInvoiceNo TEXT,PurchaseDate TEXT,PurchaseGrossValue REAL )");
        db.execSQL("CREATE TABLE TeamDefinition (ID INTEGER PRIMARY KEY,Name TEXT )");
        // TeamRelation has no primary key, so the same team and worker pair can be stored more
        // than once.
        db.execSQL("CREATE TABLE TeamRelation (TeamDefinitionID INTEGER,WorkerID INTEGER,FOREIGN KEY(TeamDefinitionID) REFERENCES TeamDefinition(ID),FOREIGN KEY(WorkerID) REFERENCES Worker(ID) )");
        db.execSQL("CREATE TABLE LocalizationUnit (ID INTEGER PRIMARY KEY,Name TEXT,ParentLocalizationID INTEGER )");
        db.execSQL("CREATE TABLE InventoryType (ID INTEGER PRIMARY KEY,Name TEXT )");
        // Configuration is a plain key/value table without a key constraint, so duplicate keys are
        // possible.
        db.execSQL("CREATE TABLE Configuration (Key TEXT,Value TEXT )");
        db.execSQL("CREATE TABLE Inventory (ID INTEGER PRIMARY KEY,InventoryName TEXT,InventoryMethod TEXT,InventoryStart TEXT,InventoryEnd TEXT,OrganizationName TEXT,InventoryTypeID INTEGER )");
        // Only InventoryID is declared as a foreign key; LocalizationUnitID, TeamDefinitionID and
        // WorkerID are plain integers.
        db.execSQL("CREATE TABLE InventorySheetHeader (ID INTEGER PRIMARY KEY,SheetName TEXT,InventoryStart TEXT,InventoryEnd TEXT,LocalizationUnitID INTEGER,InventoryID INTEGER,TeamDefinitionID INTEGER,WorkerID INTEGER,FOREIGN KEY(InventoryID) REFERENCES Inventory(ID) )");
        db.execSQL("CREATE TABLE InventorySheetItem (ID INTEGER PRIMARY KEY,ResourceName TEXT,ResourceInventoryNo TEXT,ResourceID TEXT,ResourceTypeID INTEGER,ResourceLocalizationUnitID INTEGER,InventorySheetHeaderID INTEGER,FOREIGN KEY(InventorySheetHeaderID) REFERENCES InventorySheetHeader(ID) )");
        db.execSQL("CREATE TABLE ResourceType (ID INTEGER PRIMARY KEY,Name TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets a database that lacks some tables still upgrade. Dependent tables such as
        // TeamRelation and InventorySheetItem are dropped before the tables they reference.
        db.execSQL("DROP TABLE IF EXISTS LocalizationUnit");
        db.execSQL("DROP TABLE IF EXISTS TeamRelation");
        db.execSQL("DROP TABLE IF EXISTS TeamDefinition");
        db.execSQL("DROP TABLE IF EXISTS Worker");
        db.execSQL("DROP TABLE IF EXISTS FixedAsset");
        db.execSQL("DROP TABLE IF EXISTS Configuration");
        db.execSQL("DROP TABLE IF EXISTS InventoryType");
        db.execSQL("DROP TABLE IF EXISTS InventorySheetItem");
        db.execSQL("DROP TABLE IF EXISTS InventorySheetHeader");
        db.execSQL("DROP TABLE IF EXISTS Inventory");
        db.execSQL("DROP TABLE IF EXISTS ResourceType");

        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade reuses the upgrade path, so tables are dropped and rebuilt and all rows are
        // lost.
        onUpgrade(db, oldVersion, newVersion);
        onUpgrade(db, oldVersion, newVersion);
    }

}
