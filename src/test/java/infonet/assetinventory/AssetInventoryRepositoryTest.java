/*
 * Robolectric tests of AssetInventoryRepository against the app's SQLite store, reached through
 * the shared Global.r. setUp empties the store and inserts a small fixture: two workers, one team
 * holding Jan, localizations 1 and 2 at the root with 3 under 1 and 4 under 3, and three assets,
 * two sharing FIN-1 and one whose inventory and financial numbers are equal. The tests cover
 * lookups, the worker search, the walk down the localization tree, the configuration upsert, items
 * not duplicated within a sheet, a private insert reached by reflection, and the schema upgrade.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import infonet.assetinventory.database.AssetInventoryDbHelper;
import infonet.assetinventory.database.AssetInventoryRepository;
import infonet.assetinventory.database.model.Configuration;
import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventoryType;
import infonet.assetinventory.database.model.LocalizationUnit;
import infonet.assetinventory.database.model.ResourceType;
import infonet.assetinventory.database.model.TeamDefinition;
import infonet.assetinventory.database.model.Worker;

@RunWith(RobolectricTestRunner.class)
public class AssetInventoryRepositoryTest
{
	/**
	 * The shared instance, so rows written here are the ones the screens would read.
	 */
	private final AssetInventoryRepository r = Global.r;

	@Before
	public void setUp()
	{
		Steps.ClearLocalStore();

		Worker jan = Worker(1, "Jan", "Kowalski");
		r.InsertWorkers(Arrays.asList(jan, Worker(2, "Anna", "Nowak")));
		TeamDefinition team = new TeamDefinition();
		team.ID = 1;
		team.Name = "Zespół 1";
		// Membership comes from this list and comes back through GetTeamWorkers(1).
		team.Workers = Arrays.asList(jan);
		r.InsertTeamDefinitions(Arrays.asList(team));
		// Tree: 1 and 2 under root 0, 3 under 1, 4 under 3, so 1 has descendants 3 and 4 and 2 has
		// none.
		r.InsertLocations(Arrays.asList(Localization(1, 0), Localization(2, 0), Localization(3, 1), Localization(4, 3)));
		// Asset 3 has equal inventory and financial numbers, used to check that such a match is
		// returned once.
		r.InsertFixedAssets(Arrays.asList(Asset(1, "INW-001", "FIN-1", 3), Asset(2, "INW-002", "FIN-1", 4), Asset(3, "X-3", "X-3", 4)));
		InventoryType inventoryType = new InventoryType();
		inventoryType.ID = 1;
		r.InsertInventoryTypes(Arrays.asList(inventoryType));
		ResourceType resourceType = new ResourceType();
		resourceType.ID = 1;
		r.InsertResourceTypes(Arrays.asList(resourceType));
	}

	@Test
	public void storesReadsAndClearsTheLocalData()
	{
		assertEquals("Nowak", r.GetWorkerByID(2).LastName);
		assertEquals("Zespół 1", r.GetTeamDefinitionByID(1).Name);
		assertEquals(1, r.GetTeamWorkers(1).get(0).ID);
		assertEquals("INW-002", r.GetFixedAssetByID(2).InventoryNo);
		// Both INW-001 and INW-002 carry FIN-1.
		assertEquals(2, r.GetFixedAssetsByFinancialInventoryNo("FIN-1").size());
		assertEquals(2, r.GetFixedAssetsByLocalization(4).size());
		// Units 1 and 2 are the only direct children of root 0.
		assertEquals(2, r.GetChildLocalizations(0).size());
		assertEquals(1, r.GetAllInventoryTypes().size());
		assertEquals(1, r.GetAllResourceTypes().size());

		// Clearing must empty every reference table, team relations included.
		Steps.ClearLocalStore();

		assertTrue(r.GetAllWorkers().isEmpty());
		assertTrue(r.GetAllTeamDefinitions().isEmpty());
		assertTrue(r.GetTeamWorkers(1).isEmpty());
		assertNull(r.GetFixedAssetByInventoryNo("INW-001"));
		assertTrue(r.GetAllLocalizations().isEmpty());
		assertTrue(r.GetAllInventoryTypes().isEmpty());
		assertTrue(r.GetAllResourceTypes().isEmpty());
	}

	@Test
	public void workersAreFoundByAPhraseSpanningFirstAndLastName()
	{
		// "n Kow" spans the end of "Jan" and the start of "Kowalski", so the phrase is matched
		// against the first and last name joined by a space.
		List<Worker> found = r.GetWokersBySearchPhrase("n Kow");

		assertEquals(1, found.size());
		assertEquals(1, found.get(0).ID);
	}

	@Test
	public void allDescendantsOfALocalizationAreCollected()
	{
		List<Integer> ids = new ArrayList<Integer>();
		// Walking down from 1 yields 3, then 4; unit 1 itself and its sibling 2 are excluded.
		for (LocalizationUnit l : r.GetAllChildLocalizations(1))
		{
			ids.add(l.ID);
		}

		assertEquals(Arrays.asList(3, 4), ids);
	}

	@Test
	public void assetsAreFoundByEitherNumberAndOnceWhenBothAreEqual()
	{
		// FIN-1 matches assets 1 and 2 by financial number.
		assertEquals(2, r.GetFixedAssetsByInventoryOrFinancialNumber("FIN-1").size());
		assertEquals(1, r.GetFixedAssetsByInventoryOrFinancialNumber("INW-002").size());
		// X-3 matches asset 3 in both columns yet must be returned once.
		assertEquals(1, r.GetFixedAssetsByInventoryOrFinancialNumber("X-3").size());
	}

	@Test
	public void configurationKeepsOneValuePerKey()
	{
		// The second call with the same key overwrites the first.
		r.UpdateOrInsertConfiguration(Configuration("Key1", "a"));
		r.UpdateOrInsertConfiguration(Configuration("Key1", "b"));

		assertEquals("b", r.GetConfiguration("Key1").Value);
		// An unknown key gives null, not an empty configuration.
		assertNull(r.GetConfiguration("Key2"));
	}

	@Test
	public void sheetHeaderIsSharedByTheItemsOfOneLocalization()
	{
		InventorySheetHeader h = new InventorySheetHeader();
		h.LocalizationUnitID = 4;
		r.SaveInventorySheet(h, r.GetFixedAssetByID(2));
		r.SaveInventorySheet(h, r.GetFixedAssetByID(3));
		// Saving asset 3 again must not add an item, leaving 2 items under the header.
		r.SaveInventorySheet(h, r.GetFixedAssetByID(3));
		// A sheet for another localization must get a header of its own.
		InventorySheetHeader other = new InventorySheetHeader();
		other.LocalizationUnitID = 3;
		r.SaveInventorySheet(other, r.GetFixedAssetByID(1));

		// All three saves for localization 4 share one open header, found by localization.
		int headerID = r.GetNotCompletedInventorySheetHeaderByLocalization(4).ID;
		assertEquals(2, r.GetAllInventorySheetItemsFor(headerID).size());
		assertEquals(3, r.GetInventorySheetItemFor(headerID, 3).ResourceID);
		assertNotEquals(headerID, r.GetNotCompletedInventorySheetHeaderByLocalization(3).ID);
	}

	@Test
	public void inventoryIsFoundByItsTypeID() throws Exception
	{
		// InsertInventory is private, so reflection is used to seed an inventory of type 7.
		Method insert = AssetInventoryRepository.class.getDeclaredMethod("InsertInventory", int.class);
		insert.setAccessible(true);
		insert.invoke(r, 7);

		assertEquals(7, r.GetInventoryByTypeID(7).InventoryTypeID);
		// Type 8 was never inserted, so the lookup returns null.
		assertNull(r.GetInventoryByTypeID(8));
	}

	@Test
	public void upgradeRecreatesEveryTableEmpty()
	{
		AssetInventoryDbHelper helper = new AssetInventoryDbHelper(App.Context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// A row written before the upgrade shows the tables are recreated, not kept.
		db.execSQL("INSERT INTO Worker (ID, Name) VALUES (1, 'w')");

		// Upgrading by one version must leave every listed table present and empty.
		helper.onUpgrade(db, AssetInventoryDbHelper.DATABASE_VERSION - 1, AssetInventoryDbHelper.DATABASE_VERSION);

		for (String table : new String[] { "Worker", "FixedAsset", "TeamDefinition", "TeamRelation", "LocalizationUnit",
				"InventoryType", "Configuration", "Inventory", "InventorySheetHeader", "InventorySheetItem", "ResourceType" })
		{
			// The table name is the assertion message, naming the table that kept rows.
			assertEquals(table, 0, db.rawQuery("SELECT * FROM " + table, null).getCount());
		}
		helper.close();
	}

	private static Worker Worker(int id, String firstName, String lastName)
	{
		Worker w = new Worker();
		w.ID = id;
		w.FirstName = firstName;
		w.LastName = lastName;
		return w;
	}

	private static LocalizationUnit Localization(int id, int parentID)
	{
		LocalizationUnit l = new LocalizationUnit();
		l.ID = id;
		l.Name = "L" + id;
		l.ParentLocalizationID = parentID;
		return l;
	}

	private static FixedAsset Asset(int id, String inventoryNo, String financialInventoryNo, int localizationID)
	{
		FixedAsset a = new FixedAsset();
		a.ID = id;
		a.InventoryNo = inventoryNo;
		a.FinancialInventoryNo = financialInventoryNo;
		// The asset refers to its unit through a LocalizationUnit object; only the unit's ID is
		// checked by the tests.
		a._LocalizationUnit = Localization(localizationID, 0);
		return a;
	}

	private static Configuration Configuration(String key, String value)
	{
		Configuration c = new Configuration();
		c.Key = key;
		c.Value = value;
		return c;
	}
}
