/*
 * Wraps one SQLite connection with typed reads, bulk inserts and table wipes for workers, fixed
 * assets, localization units, teams, resource and inventory types, configuration pairs and
 * inventory sheets. Each reader runs a query, maps rows by column name through a private mapper
 * into a model object, and closes the cursor before returning. Single-row lookups return the first
 * match or null, and list lookups return an empty list when nothing matches. Reference tables are
 * emptied by the ClearAll methods and filled by the Insert methods, which keep the IDs the model
 * objects carry. Inventory sheets grow one asset at a time: SaveInventorySheet attaches each asset
 * to the open header of a localization, creating that header when none exists, and
 * CompleteInventorySheet closes it by stamping its end time.
 */
package infonet.assetinventory.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import infonet.assetinventory.database.model.Configuration;
import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.Inventory;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventorySheetItem;
import infonet.assetinventory.database.model.InventoryType;
import infonet.assetinventory.database.model.LocalizationUnit;
import infonet.assetinventory.database.model.ResourceType;
import infonet.assetinventory.database.model.TeamDefinition;
import infonet.assetinventory.database.model.Worker;
import infonet.assetinventory.database.schema.ConfigurationTable;
import infonet.assetinventory.database.schema.FixedAssetTable;
import infonet.assetinventory.database.schema.InventorySheetHeaderTable;
import infonet.assetinventory.database.schema.InventorySheetItemTable;
import infonet.assetinventory.database.schema.InventoryTable;
import infonet.assetinventory.database.schema.InventoryTypeTable;
import infonet.assetinventory.database.schema.LocalizationUnitTable;
import infonet.assetinventory.database.schema.ResourceTypeTable;
import infonet.assetinventory.database.schema.TeamDefinitionTable;
import infonet.assetinventory.database.schema.WorkerTable;
import infonet.assetinventory.tools.DateTimeExtensions;

import java.util.ArrayList;
import java.util.List;

public class AssetInventoryRepository {

    /**
     * The single handle that every query and write in the class uses; it is opened once in the
     * constructor and never replaced.
     */
    private SQLiteDatabase db;
    private AssetInventoryDbHelper dbHelper;

    /**
     * If opening the database throws, the exception is passed on to the caller.
     */
    public AssetInventoryRepository(Context context)
    {
        this.dbHelper = new AssetInventoryDbHelper(context);
        this.db = dbHelper.getReadableDatabase();
    }

    /**
     * Binds the id as text into "ID = ?" and maps only the first row, so the result is null when
     * no worker has that ID.
     */
    public Worker GetWorkerByID(int value) {
        Worker result = null;

        Cursor cursor = db.query(
                "Worker",
                WorkerTable.ALL_COLUMNS, "ID = ?",
                new String[] { Integer.toString(value) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetWorkerFrom(cursor);

        cursor.close();
        return result;
    }

    public List<Worker> GetAllWorkers() {
        List<Worker> result = new ArrayList<Worker>();

        Cursor cursor = db.query(
                "Worker",
                WorkerTable.ALL_COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetWorkerFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    /**
     * Matches the phrase anywhere inside "FirstName LastName" joined by one space, so "an Ko"
     * finds a worker named Jan Kowalski; any % or _ typed by the user also acts as a LIKE
     * wildcard.
     */
    public List<Worker> GetWokersBySearchPhrase(String value) {
        List<Worker> result = new ArrayList<Worker>();

        // In SQLite, concatenating with a NULL gives NULL, so a worker missing either name part
        // never matches.
        String q = "SELECT * FROM Worker WHERE (FirstName || ' ' || LastName) like?";

        Cursor cursor = db.rawQuery(q, new String[]{ "%" + value + "%" });

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetWorkerFrom(cursor));
            } while (cursor.moveToNext());

        cursor.close();
        return result;
    }

    /**
     * Deletes only Worker rows; TeamRelation rows that name those workers are left in place.
     */
    public void ClearAllWorkers() {
        db.execSQL("DELETE FROM Worker");
    }

    /**
     * Shared by every worker reader, including the TeamRelation join in GetTeamWorkers, so it
     * depends only on the ID, Name, FirstName and LastName column names being present in the
     * cursor.
     */
    private Worker GetWorkerFrom(Cursor c) {
        Worker result = new Worker();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.Name = c.getString(c.getColumnIndex("Name"));
        result.FirstName = c.getString(c.getColumnIndex("FirstName"));
        result.LastName = c.getString(c.getColumnIndex("LastName"));

        return result;
    }

    public FixedAsset GetFixedAssetByID(int value) {
        FixedAsset result = null;

        Cursor cursor = db.query(
                "FixedAsset",
                FixedAssetTable.ALL_COLUMNS, "ID = ?",
                new String[] { Integer.toString(value) }, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            result = GetFixedAssetFrom(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Inventory numbers are matched exactly, and only the first matching row is returned when
     * several share a number.
     */
    public FixedAsset GetFixedAssetByInventoryNo(String value) {
        FixedAsset result = null;

        Cursor cursor = db.query(
                "FixedAsset",
                FixedAssetTable.ALL_COLUMNS, "InventoryNo = ?",
                new String[] { value }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetFixedAssetFrom(cursor);

        cursor.close();
        return result;
    }

    /**
     * The same value is bound to both placeholders, so a row matches if either number equals it; a
     * row where both match still appears only once.
     */
    public List<FixedAsset> GetFixedAssetsByInventoryOrFinancialNumber(String value) {
        List<FixedAsset> result = new ArrayList<FixedAsset>();

        Cursor cursor = db.query(
                "FixedAsset",
                FixedAssetTable.ALL_COLUMNS, "InventoryNo = ? OR FinancialInventoryNo = ?",
                new String[] { value, value }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetFixedAssetFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    public List<FixedAsset> GetFixedAssetsByFinancialInventoryNo(String value) {
        List<FixedAsset> result = new ArrayList<FixedAsset>();

        Cursor cursor = db.query(
                "FixedAsset",
                FixedAssetTable.ALL_COLUMNS, "FinancialInventoryNo = ?",
                new String[] { value }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetFixedAssetFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    /**
     * Returns only assets assigned directly to this localization; assets in nested localizations
     * need the IDs from GetAllChildLocalizations.
     */
    public List<FixedAsset> GetFixedAssetsByLocalization(int ID) {
        List<FixedAsset> result = new ArrayList<FixedAsset>();

        Cursor cursor = db.query(
                "FixedAsset",
                FixedAssetTable.ALL_COLUMNS, "LocalizationUnitID = ?",
                new String[] { Integer.toString(ID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(GetFixedAssetFrom(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public void ClearAllFixedAssets() {
        db.execSQL("DELETE FROM FixedAsset");
    }

    /**
     * Builds a nested LocalizationUnit from the LocalizationUnitID and LocalizationUnitName
     * columns so callers get the asset's place without a second query; _ResourceType is left
     * unset.
     */
    private FixedAsset GetFixedAssetFrom(Cursor c) {
        FixedAsset result = new FixedAsset();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.InventoryNo = c.getString(c.getColumnIndex("InventoryNo"));
        result.FinancialInventoryNo = c.getString(c.getColumnIndex("FinancialInventoryNo"));
        result.Name = c.getString(c.getColumnIndex("Name"));
        result._LocalizationUnit = new LocalizationUnit();
        result._LocalizationUnit.ID = c.getInt(c.getColumnIndex("LocalizationUnitID"));
        result._LocalizationUnit.Name = c.getString(c.getColumnIndex("LocalizationUnitName"));
        result.SerialNo = c.getString(c.getColumnIndex("SerialNo"));

        return result;
    }

    public List<ResourceType> GetAllResourceTypes() {
        List<ResourceType> result = new ArrayList<ResourceType>();

        Cursor cursor = db.query(
                "ResourceType",
                ResourceTypeTable.ALL_COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetResourceTypeFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    public void ClearAllResourceTypes() {
        db.execSQL("DELETE FROM ResourceType");
    }

    /**
     * Copies each model's own ID, so later ID lookups in other tables line up with the source
     * data; db.insert returns -1 instead of throwing for a rejected row, so the loop goes on past
     * it.
     */
    public void InsertResourceTypes(List<ResourceType> values) {
        for (ResourceType r : values)
        {
            ContentValues v = new ContentValues();
            v.put("ID", r.ID);
            v.put("Name", r.Name);

            db.insert("ResourceType", null, v);
        }
    }

    private ResourceType GetResourceTypeFrom(Cursor c) {
        ResourceType result = new ResourceType();

        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.Name = c.getString(c.getColumnIndex("Name"));

        return result;
    }

    /**
     * Returns the first team with this ID, or null.
     */
    public TeamDefinition GetTeamDefinitionByID(int value) {
        TeamDefinition result = null;

        Cursor cursor = db.query(
                "TeamDefinition",
                TeamDefinitionTable.ALL_COLUMNS, "ID = ?",
                new String[] { Integer.toString(value) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetTeamDefinitionFrom(cursor);

        cursor.close();
        return result;
    }

    public List<TeamDefinition> GetAllTeamDefinitions() {
        List<TeamDefinition> result = new ArrayList<TeamDefinition>();

        Cursor cursor = db.query(
                "TeamDefinition",
                TeamDefinitionTable.ALL_COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetTeamDefinitionFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    /**
     * Joins TeamRelation to Worker so one query yields the workers of a team; a team with no
     * relation rows gives an empty list.
     */
    public List<Worker> GetTeamWorkers(int teamID) {

        List<Worker> result = new ArrayList<Worker>();

        String q = "SELECT * FROM TeamRelation t INNER JOIN Worker w ON t.WorkerID = w.ID WHERE t.TeamDefinitionID = ?";

        Cursor cursor = db.rawQuery(q, new String[] { String.valueOf(teamID) });

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetWorkerFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    /**
     * Relation rows are removed before the team rows they point to, so no relation is left naming
     * a deleted team.
     */
    public void ClearAllTeams() {
        db.execSQL("DELETE FROM TeamRelation");
        db.execSQL("DELETE FROM TeamDefinition");
    }

    private TeamDefinition GetTeamDefinitionFrom(Cursor c) {
        TeamDefinition result = new TeamDefinition();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.Name = c.getString(c.getColumnIndex("Name"));

        return result;
    }

    /**
     * Returns one level only, the localizations whose ParentLocalizationID equals parentID;
     * grandchildren need GetAllChildLocalizations.
     */
    public List<LocalizationUnit> GetChildLocalizations(int parentID) {
        List<LocalizationUnit> result = new ArrayList<LocalizationUnit>();

        Cursor c = db.query(
                "LocalizationUnit",
                LocalizationUnitTable.ALL_COLUMNS, "ParentLocalizationID = ?",
                new String[] { Integer.toString(parentID) }, null, null, null);

        if (c != null && c.moveToFirst())
            do {
                result.add(GetLocalizationFrom(c));
            } while (c.moveToNext());
        c.close();
        return result;
    }

    // Collects all descendants of the given localization, one tree level at a time.
    public List<LocalizationUnit> GetAllChildLocalizations(int parentID) {
        // Filled level by level, so all children come before any grandchildren; parentID itself is
        // never included.
        List<LocalizationUnit> result = new ArrayList<LocalizationUnit>();

        // Collects the next tree level while the current level is still being walked.
        List<LocalizationUnit> tmpChildLocalizations = new ArrayList<LocalizationUnit>();
        List<LocalizationUnit> childLocalizations = GetChildLocalizations(parentID);
        // Runs until a level has no children, so the parent links must not loop back. With root 1
        // having children 2 and 3 and child 4 under 2: the first pass adds [2,3] and queues [4],
        // the second adds [4] and queues nothing, and the loop ends with [2,3,4].
        while(childLocalizations.size() > 0)
        {
            for(LocalizationUnit l : childLocalizations) {
                tmpChildLocalizations.addAll(GetChildLocalizations(l.ID));
            }
            result.addAll(childLocalizations);

            // The current level is replaced in place by the queued level before the queue is
            // emptied for the next pass.
            childLocalizations.clear();
            for(LocalizationUnit l : tmpChildLocalizations) {
                childLocalizations.add(l);
            }
            tmpChildLocalizations.clear();
        }

        return result;
    }

    /**
     * Returns every localization as a flat list; callers rebuild the tree from
     * ParentLocalizationID.
     */
    public List<LocalizationUnit> GetAllLocalizations() {
        List<LocalizationUnit> result = new ArrayList<LocalizationUnit>();

        Cursor cursor = db.query(
                "LocalizationUnit",
                LocalizationUnitTable.ALL_COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetLocalizationFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    public void ClearAllLocalizations() {
        db.execSQL("DELETE FROM LocalizationUnit");
    }

    /**
     * Also used by GetChildLocalizations, so the ID, Name and ParentLocalizationID columns must
     * all be selected.
     */
    private LocalizationUnit GetLocalizationFrom(Cursor c) {
        LocalizationUnit result = new LocalizationUnit();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.Name = c.getString(c.getColumnIndex("Name"));
        result.ParentLocalizationID = c.getInt(c.getColumnIndex("ParentLocalizationID"));
        return result;
    }

    public List<InventoryType> GetAllInventoryTypes() {
        List<InventoryType> result = new ArrayList<InventoryType>();

        Cursor cursor = db.query(
                "InventoryType",
                InventoryTypeTable.ALL_COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do  {
                result.add(GetInventoryTypeFrom(cursor));
            } while(cursor.moveToNext());

        cursor.close();
        return result;
    }

    public void ClearAllInventoryTypes() {
        db.execSQL("DELETE FROM InventoryType");
    }

    private InventoryType GetInventoryTypeFrom(Cursor c) {
        InventoryType result = new InventoryType();

        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.Name = c.getString(c.getColumnIndex("Name"));

        return result;
    }

    /**
     * Keys are matched exactly; a missing key gives null rather than an empty value.
     */
    public Configuration GetConfiguration(String key) {
        Configuration result = null;

        Cursor cursor = db.query(
                "Configuration",
                ConfigurationTable.ALL_COLUMNS, "Key = ?",
                new String[] { key }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetConfigurationFrom(cursor);

        cursor.close();
        return result;
    }

    /**
     * Checks whether the key exists first, so each key keeps a single row when it is written
     * through this method; an existing row has its Value overwritten.
     */
    public void UpdateOrInsertConfiguration(Configuration c) {
        Configuration cc = GetConfiguration(c.Key);
        if (cc == null)
            InsertConfiguration(c);
        else
            UpdateConfiguration(c);
    }

    /**
     * Rewrites the row whose Key matches; Key itself is put again with the same value.
     */
    private void UpdateConfiguration(Configuration c) {
        ContentValues v = new ContentValues();
        v.put("Key", c.Key);
        v.put("Value", c.Value);
        db.update("Configuration", v, "Key = ?", new String[] { c.Key });
    }

    private void InsertConfiguration(Configuration c) {
        ContentValues v = new ContentValues();
        v.put("Key", c.Key);
        v.put("Value", c.Value);
        db.insert("Configuration", null, v);
    }

    private Configuration GetConfigurationFrom(Cursor c) {
        Configuration result = new Configuration();

        result.Key = c.getString(c.getColumnIndex("Key"));
        result.Value = c.getString(c.getColumnIndex("Value"));

        return result;
    }

    /**
     * Returns the first Inventory row of the given type, or null if that type has none yet.
     */
    public Inventory GetInventoryByTypeID(int ID) {
        Inventory result = null;

        Cursor cursor = db.query(
                "Inventory",
                InventoryTable.ALL_COLUMNS, "InventoryTypeID = ?",
                new String[] { Integer.toString(ID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetInventoryFrom(cursor);

        cursor.close();
        return result;
    }

    public Inventory GetInventoryByID(int ID) {
        Inventory result = null;

        Cursor cursor = db.query(
                "Inventory",
                InventoryTable.ALL_COLUMNS, "ID = ?",
                new String[] { Integer.toString(ID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetInventoryFrom(cursor);

        cursor.close();
        return result;
    }

    /**
     * A header counts as open while InventoryEnd is NULL; only the first open header for the
     * localization is returned.
     */
    public InventorySheetHeader GetNotCompletedInventorySheetHeaderByLocalization(int ID) {
        InventorySheetHeader result = null;

        Cursor cursor = db.query(
                "InventorySheetHeader",
                InventorySheetHeaderTable.ALL_COLUMNS, "InventoryEnd IS NULL AND LocalizationUnitID = ?",
                new String[] { Integer.toString(ID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetInventorySheetHeaderFrom(cursor);

        cursor.close();
        return result;
    }

    /**
     * Returns every closed header, in any localization, in whatever order the table yields them.
     */
    public List<InventorySheetHeader> GetAllCompletedInventorySheetHeaders() {
        List<InventorySheetHeader> result = new ArrayList<InventorySheetHeader>();
        Cursor cursor = db.query(
                "InventorySheetHeader",
                InventorySheetHeaderTable.ALL_COLUMNS, "InventoryEnd IS NOT NULL",
                null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do {
                result.add(GetInventorySheetHeaderFrom(cursor));
            }
            while (cursor.moveToNext());
        cursor.close();
        return result;
    }

    /**
     * Finds the row for one asset on one sheet, matching the asset against ResourceID;
     * SaveInventorySheetItem uses it to skip duplicates.
     */
    public InventorySheetItem GetInventorySheetItemFor(int headerID, int assetID) {
        InventorySheetItem result = null;

        Cursor cursor = db.query(
                "InventorySheetItem",
                InventorySheetItemTable.ALL_COLUMNS, "InventorySheetHeaderID = ? AND ResourceID = ?",
                new String[] { Integer.toString(headerID), Integer.toString(assetID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            result = GetInventorySheetItemFrom(cursor);

        cursor.close();
        return result;
    }

    /**
     * Returns all items recorded on one sheet header, including items for unregistered assets
     * saved with ResourceID 0.
     */
    public List<InventorySheetItem> GetAllInventorySheetItemsFor(int headerID) {
        List<InventorySheetItem> result = new ArrayList<InventorySheetItem>();

        Cursor cursor = db.query(
                "InventorySheetItem",
                InventorySheetItemTable.ALL_COLUMNS, "InventorySheetHeaderID = ?",
                new String[] { Integer.toString(headerID) }, null, null, null);

        if (cursor != null && cursor.moveToFirst())
            do {
                result.add(GetInventorySheetItemFrom(cursor));
            }
            while (cursor.moveToNext());
        cursor.close();
        return result;
    }

    /**
     * Deletes child tables first: items, then headers, then inventories.
     */
    public void ClearAllInventory() {
        db.execSQL("DELETE FROM InventorySheetItem");
        db.execSQL("DELETE FROM InventorySheetHeader");
        db.execSQL("DELETE FROM Inventory");
    }


    /**
     * Reads column InventoryTypeID, the one GetInventoryByTypeID filters on.
     */
    public Inventory GetInventoryFrom(Cursor c) {
        Inventory result = new Inventory();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.InventoryName = c.getString(c.getColumnIndex("InventoryName"));
        result.InventoryMethod = c.getString(c.getColumnIndex("InventoryMethod"));
        result.InventoryStart = c.getString(c.getColumnIndex("InventoryStart"));
        result.InventoryEnd = c.getString(c.getColumnIndex("InventoryEnd"));
        result.OrganizationName = c.getString(c.getColumnIndex("OrganizationName"));
        result.InventoryTypeID = c.getInt(c.getColumnIndex("InventoryTypeID"));
        return result;
    }

    /**
     * Reads InventoryEnd as text, so a still-open header has a null InventoryEnd.
     */
    private InventorySheetHeader GetInventorySheetHeaderFrom(Cursor c) {
        InventorySheetHeader result = new InventorySheetHeader();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.InventoryStart = c.getString(c.getColumnIndex("InventoryStart"));
        result.InventoryEnd = c.getString(c.getColumnIndex("InventoryEnd"));
        result.LocalizationUnitID = c.getInt(c.getColumnIndex("LocalizationUnitID"));
        result.TeamDefinitionID = c.getInt(c.getColumnIndex("TeamDefinitionID"));
        result.WorkerID = c.getInt(c.getColumnIndex("WorkerID"));
        return result;
    }

    /**
     * ResourceName, ResourceInventoryNo, ResourceTypeID and ResourceLocalizationUnitID are only
     * filled for assets saved with ID 0, so for other rows they come back empty.
     */
    private InventorySheetItem GetInventorySheetItemFrom(Cursor c) {
        InventorySheetItem result = new InventorySheetItem();
        result.ID = c.getInt(c.getColumnIndex("ID"));
        result.ResourceName = c.getString(c.getColumnIndex("ResourceName"));
        result.ResourceInventoryNo = c.getString(c.getColumnIndex("ResourceInventoryNo"));
        result.ResourceID = c.getInt(c.getColumnIndex("ResourceID"));
        result.ResourceTypeID = c.getInt(c.getColumnIndex("ResourceTypeID"));
        result.ResourceLocalizationUnitID = c.getInt(c.getColumnIndex("ResourceLocalizationUnitID"));
        return result;
    }

    /**
     * Rows keep the workers' own IDs; a rejected row is skipped without an exception.
     */
    public void InsertWorkers(List<Worker> values) {
        for (Worker w : values) {
            ContentValues v = new ContentValues();

            v.put("ID", w.ID);
            v.put("Name", w.Name);
            v.put("FirstName", w.FirstName);
            v.put("LastName", w.LastName);

            db.insert("Worker", null, v);
        }
    }

    /**
     * Each asset must carry a non-null _LocalizationUnit because its ID is read here; only the
     * unit's ID is stored, not its name.
     */
    public void InsertFixedAssets(List<FixedAsset> values) {
        for (FixedAsset a : values) {
            ContentValues v = new ContentValues();

            v.put("ID", a.ID);
            v.put("InventoryNo", a.InventoryNo);
            v.put("FinancialInventoryNo", a.FinancialInventoryNo);
            v.put("Name", a.Name);
            v.put("LocalizationUnitID", a._LocalizationUnit.ID);
            v.put("SerialNo", a.SerialNo);

            db.insert("FixedAsset", null, v);
        }
    }

    public void InsertLocations(List<LocalizationUnit> values) {
        for (LocalizationUnit l : values)
        {
            ContentValues v = new ContentValues();

            v.put("ID", l.ID);
            v.put("Name", l.Name);
            v.put("ParentLocalizationID", l.ParentLocalizationID);

            db.insert("LocalizationUnit", null, v);
        }
    }

    /**
     * Each team is inserted together with its worker relations, and d.Workers must be non-null for
     * the loop below.
     */
    public void InsertTeamDefinitions(List<TeamDefinition> values) {
        for (TeamDefinition d : values) {
            ContentValues v = new ContentValues();

            v.put("ID", d.ID);
            v.put("Name", d.Name);

            db.insert("TeamDefinition", null, v);
            InsertTeamRealations(d.ID, d.Workers);
        }
    }

    /**
     * Adds one TeamRelation row per worker, linking that worker's ID to teamID; a worker listed
     * twice gets two rows.
     */
    private void InsertTeamRealations(int teamID, List<Worker> workers) {

        for (Worker w : workers) {
            ContentValues v = new ContentValues();

            v.put("TeamDefinitionID", teamID);
            v.put("WorkerID", w.ID);
            db.insert("TeamRelation", null, v);
        }
    }

    /**
     * Rows keep the types' own IDs.
     */
    public void InsertInventoryTypes(List<InventoryType> values) {
        for (InventoryType t : values) {
            ContentValues v = new ContentValues();

            v.put("ID", t.ID);
            v.put("Name", t.Name);

            db.insert("InventoryType", null, v);
        }
    }

    /**
     * Stores only the type ID; the other Inventory columns are not set here.
     */
    private void InsertInventory(int typeID) {
        ContentValues v = new ContentValues();
        v.put("InventoryTypeID", typeID);
        db.insert("Inventory", null, v);
    }

    /**
     * Checks by type first, so at most one Inventory row per type is added through this path.
     */
    private void InsertInventoryIfNotExists(int typeID) {
        Inventory i = GetInventoryByTypeID(typeID);
        if (i == null) InsertInventory(typeID);
    }

    /**
     * Reuses the open header of header.LocalizationUnitID when one exists, so repeated scans in
     * one localization land on one sheet; the other fields of the passed header are only stored
     * when a new header is created.
     */
    public void SaveInventorySheet(InventorySheetHeader header, FixedAsset asset) {
        Integer headerID;
        InventorySheetHeader h = GetNotCompletedInventorySheetHeaderByLocalization(header.LocalizationUnitID);
        if (h == null) {
            InsertInventorySheetHeader(header);
            // Must run straight after the insert on the same connection, since last_insert_rowid
            // reports the row most recently inserted through it; a failed insert leaves this
            // pointing at an earlier row or -1.
            headerID = GetLastInsertRowID();
        } else {
            headerID = h.ID;
        }

        SaveInventorySheetItem(headerID, asset);
    }

    /**
     * Only header.LocalizationUnitID is used to find the open sheet; the passed header's ID and
     * end time are ignored.
     */
    public void CompleteInventorySheet(InventorySheetHeader header) {
        InventorySheetHeader h = GetNotCompletedInventorySheetHeaderByLocalization(header.LocalizationUnitID);

        ContentValues v = new ContentValues();
        // Setting InventoryEnd moves the header out of
        // GetNotCompletedInventorySheetHeaderByLocalization and into
        // GetAllCompletedInventorySheetHeaders, so the next SaveInventorySheet there starts a new
        // header.
        v.put("InventoryEnd", DateTimeExtensions.GetCurrentDateTime());
        db.update("InventorySheetHeader", v, "ID = ?", new String[] { Integer.toString(h.ID) });
    }

    /**
     * InventoryEnd is left unset so the new header starts open.
     */
    private void InsertInventorySheetHeader(InventorySheetHeader header) {
        ContentValues v = new ContentValues();
        v.put("InventoryStart", header.InventoryStart);
        v.put("LocalizationUnitID", header.LocalizationUnitID);
        v.put("TeamDefinitionID", header.TeamDefinitionID);
        v.put("WorkerID", header.WorkerID);
        db.insert("InventorySheetHeader", null, v);
    }

    /**
     * Asset ID 0 marks an asset that is not in FixedAsset; for it the descriptive fields are
     * copied into the item, while a known asset is referenced only by ResourceID.
     */
    private void SaveInventorySheetItem(Integer headerID, FixedAsset asset) {

        // Known assets are recorded once per sheet, so scanning the same asset twice adds one row;
        // ID 0 assets skip this check and get a new row on every call.
        if (asset.ID != 0) {
            if (GetInventorySheetItemFor(headerID, asset.ID) != null) return;
        }

        ContentValues v = new ContentValues();
        v.put("ResourceID", asset.ID);
        // Type and localization are stored only when the asset carries them, so either column can
        // stay unset.
        if (asset.ID == 0) {
            v.put("ResourceName", asset.Name);
            v.put("ResourceInventoryNo", asset.InventoryNo);
            if (asset._ResourceType != null)
                v.put("ResourceTypeID", asset._ResourceType.ID);
            if (asset._LocalizationUnit != null)
                v.put("ResourceLocalizationUnitID", asset._LocalizationUnit.ID);
        }
        v.put("InventorySheetHeaderID", headerID);
        db.insert("InventorySheetItem", null, v);
    }

    /**
     * Returns -1 when the query yields no row.
     */
    private Integer GetLastInsertRowID() {
        String q = "select last_insert_rowid()";

        Cursor cursor =  db.rawQuery(q, null);
        Integer result = -1;
        if (cursor != null && cursor.moveToFirst())
            result = cursor.getInt(0);
        cursor.close();
        return result;
    }
}
