/*
 * Robolectric tests of the synchronizer, driven through the launcher's buttons where possible.
 * Each test starts from an emptied local store and a running AssetInventoryWSStub that is stopped
 * afterwards; stopping it earlier makes the service unreachable. Synchronizing must replace the
 * reference tables with the stub's data and drop rows it no longer lists. Sending must deliver
 * only completed sheets and clear them, or keep them when the service refuses.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import infonet.assetinventory.database.AssetInventoryDbSynchronizer;
import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.Worker;
import wsstub.AssetInventoryWSStub;

@RunWith(RobolectricTestRunner.class)
public class AssetInventoryDbSynchronizerTest
{
	private AssetInventoryWSStub stub;

	@Before
	public void setUp() throws Exception
	{
		// Emptying the store first keeps rows and sheets from other tests out of the counts below.
		Steps.ClearLocalStore();
		stub = Steps.StartStub();
	}

	@After
	public void tearDown()
	{
		// Tests that stopped the stub already get a second Stop call here.
		stub.Stop();
	}

	@Test
	public void synchronizeFromTheLauncherReplacesTheReferenceTables()
	{
		// Worker 99 is not in the stub's list, so its absence after synchronizing shows the table
		// was replaced, not merged.
		Worker stale = new Worker();
		stale.ID = 99;
		Global.r.InsertWorkers(Arrays.asList(stale));

		MainActivity launcher = Steps.StartLauncher(stub.Address());
		Steps.Click(launcher, R.id.buttonSynchronize);

		assertEquals("Synchronizacja zakończona", ShadowToast.getTextOfLatestToast());
		assertNull(Global.r.GetWorkerByID(99));
		// The counts follow the stub's data: 4 workers, 2 teams, 7 localizations, 2 inventory
		// types and 3 resource types.
		assertEquals(4, Global.r.GetAllWorkers().size());
		assertEquals("Drukarka laserowa", Global.r.GetFixedAssetByInventoryNo("INW-003").Name);
		// Assets keep their localization link; INW-003 belongs to unit 6.
		assertEquals(6, Global.r.GetFixedAssetByInventoryNo("INW-003")._LocalizationUnit.ID);
		assertEquals(2, Global.r.GetAllTeamDefinitions().size());
		assertEquals("Wiśniewski", Global.r.GetTeamWorkers(2).get(0).LastName);
		assertEquals(7, Global.r.GetAllLocalizations().size());
		assertEquals(2, Global.r.GetAllInventoryTypes().size());
		assertEquals(3, Global.r.GetAllResourceTypes().size());
	}

	@Test
	public void synchronizeReturnsFalseWhenTheServerFails()
	{
		// With the stub stopped its address refuses connections, so TrySynchronize must return
		// false instead of throwing.
		stub.Stop();

		assertFalse(new AssetInventoryDbSynchronizer(stub.Address()).TrySynchronize());
	}

	@Test
	public void sendSheetsFromTheLauncherDeliversCompletedSheetsAndClearsThem() throws Exception
	{
		// A completed sheet in localization 5 with asset 1, and an open one in localization 6 that
		// must not be sent.
		SaveSheet(5, 1, true);
		SaveSheet(6, 3, false);

		MainActivity launcher = Steps.StartLauncher(stub.Address());
		Steps.Click(launcher, R.id.buttonSendSheets);

		assertEquals("Arkusze wysłane", ShadowToast.getTextOfLatestToast());
		// Exactly one sheet arrives, showing the open one was left out.
		assertEquals(1, stub.ReceivedSheets.size());
		JSONObject sheet = stub.ReceivedSheets.get(0);
		assertEquals(5, sheet.getInt("LocalizationUnitID"));
		assertEquals(1, sheet.getJSONArray("SheetItems").getJSONObject(0).getInt("ResourceID"));
		// Once delivered, sheets are no longer listed as completed locally.
		assertTrue(Global.r.GetAllCompletedInventorySheetHeaders().isEmpty());
	}

	@Test
	public void sendSheetsKeepsTheSheetsWhenTheServerRefuses()
	{
		SaveSheet(5, 1, true);

		// Paths under /unknown are not served by the stub, so sending fails, nothing arrives and
		// the completed sheet stays stored.
		assertFalse(new AssetInventoryDbSynchronizer(stub.Address() + "/unknown").SendSheets());
		assertTrue(stub.ReceivedSheets.isEmpty());
		assertEquals(1, Global.r.GetAllCompletedInventorySheetHeaders().size());
	}

	private static void SaveSheet(int localizationID, int assetID, boolean completed)
	{
		InventorySheetHeader h = new InventorySheetHeader();
		h.LocalizationUnitID = localizationID;
		FixedAsset a = new FixedAsset();
		a.ID = assetID;
		// SaveInventorySheet records the asset as an item of the open sheet for the header's
		// localization; CompleteInventorySheet then marks that sheet completed.
		Global.r.SaveInventorySheet(h, a);
		if (completed)
		{
			Global.r.CompleteInventorySheet(h);
		}
	}
}
