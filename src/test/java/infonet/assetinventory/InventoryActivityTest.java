/*
 * Robolectric tests of the inventory screen for localization ROOM (6). setUp fills the local
 * tables by one synchronization against a stub and stops it again, so the screen runs on stored
 * data only. Most tests set Global.Sheet themselves and build the activity directly; one goes the
 * whole way from the launcher through the localization choice. They cover striking out recorded
 * assets, one item despite repeated scans, choosing among several matches, describing a new asset,
 * resuming an open sheet after Back, and finishing with and without recorded items.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import infonet.assetinventory.database.AssetInventoryDbSynchronizer;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventorySheetItem;
import wsstub.AssetInventoryWSStub;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest
{
	/** "Pokój 102" of the stand-in's data: INW-003, and INW-004 and INW-005 sharing FIN-200. */
	private static final int ROOM = 6;

	@Before
	public void setUp() throws Exception
	{
		Steps.ClearLocalStore();
		AssetInventoryWSStub stub = Steps.StartStub();
		// Fills the reference tables once; later lookups read only the repository.
		new AssetInventoryDbSynchronizer(stub.Address()).TrySynchronize();
		// Stopped before any test runs, so the screen is tested without a reachable server.
		stub.Stop();
	}

	@Test
	public void chosenLocalizationIsInventoriedAndSaved()
	{
		// This address is never contacted, since the inventory flow reads only local data.
		MainActivity launcher = Steps.StartLauncher("http://localhost:1");
		Steps.Click(launcher, R.id.buttonInventory);
		LocalizationChoiceActivity choice = Steps.Next(launcher, LocalizationChoiceActivity.class);
		LocalizationChoiceActivityTest.TapNode(choice, "Pokój 102");
		Steps.Click(choice, R.id.buttonChoice);
		// Hands the choice screen's result to the launcher, which builds the sheet header and
		// starts the inventory screen.
		shadowOf(launcher).receiveResult(choice.getIntent(), Activity.RESULT_OK, shadowOf(choice).getResultIntent());
		InventoryActivity inventory = Steps.Next(launcher, InventoryActivity.class);

		// All three assets of the room are listed before anything is recorded.
		assertEquals(3, ((ListView) inventory.findViewById(R.id.listViewAssets)).getAdapter().getCount());

		Steps.Enter(inventory, R.id.editTextIdentifier, "INW-003");
		assertTrue(StruckThrough(inventory, "INW-003"));
		// Recording INW-003 saves an item with ResourceID 3 in the room's open sheet.
		assertEquals(3, Items().get(0).ResourceID);

		Steps.Click(inventory, R.id.buttonFinish);
		// Confirming the save question completes the sheet and closes the screen.
		Answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		assertTrue(inventory.isFinishing());
		List<InventorySheetHeader> completed = Global.r.GetAllCompletedInventorySheetHeaders();
		assertEquals(ROOM, completed.get(0).LocalizationUnitID);
		assertNotNull(completed.get(0).InventoryEnd);
		// After completion no open sheet is left for the room.
		assertNull(Global.r.GetNotCompletedInventorySheetHeaderByLocalization(ROOM));
	}

	@Test
	public void oneMatchIsStruckThroughAndSavedOnceThoughScannedAgain()
	{
		InventoryActivity inventory = StartInventory();

		// The scan text arrives padded with a space and a line break; it must be reduced to
		// INW-003, and typing the same number afterwards must add no second item.
		inventory.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", " INW-003\r\n"));
		Steps.Enter(inventory, R.id.editTextIdentifier, "INW-003");

		assertEquals("INW-003", ((TextView) inventory.findViewById(R.id.textViewIdentifier)).getText().toString());
		assertTrue(StruckThrough(inventory, "INW-003"));
		assertFalse(StruckThrough(inventory, "INW-004"));
		assertEquals(1, Items().size());
	}

	@Test
	public void severalMatchesLetTheUserChooseTheAssetToSave()
	{
		InventoryActivity inventory = StartInventory();

		Steps.Enter(inventory, R.id.editTextIdentifier, "FIN-200");
		// FIN-200 matches two assets, so a list is offered; entry 1 is INW-005.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		assertEquals(5, Items().get(0).ResourceID);
		assertTrue(StruckThrough(inventory, "INW-005"));
	}

	@Test
	public void noMatchSavesTheNewAssetTheUserDescribes()
	{
		InventoryActivity inventory = StartInventory();

		Steps.Enter(inventory, R.id.editTextIdentifier, "NOWY-1");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.editTextAssetName)).setText("Szafa");
		((Spinner) d.findViewById(R.id.spinnerResourceType)).setSelection(1);
		// Spinner position 1 is resource type 2 in the synchronized data; the new asset is saved
		// with ResourceID 0, the typed name and number, and the room as its localization.
		Answer(d, DialogInterface.BUTTON_POSITIVE);

		InventorySheetItem item = Items().get(0);
		assertEquals(0, item.ResourceID);
		assertEquals("Szafa", item.ResourceName);
		assertEquals("NOWY-1", item.ResourceInventoryNo);
		assertEquals(2, item.ResourceTypeID);
		assertEquals(ROOM, item.ResourceLocalizationUnitID);
	}

	@Test
	public void sheetLeftOpenWithBackIsResumedOnReopening()
	{
		InventoryActivity inventory = StartInventory();
		Steps.Enter(inventory, R.id.editTextIdentifier, "INW-004");

		// Back brings up the save question, whose dialog exists only after the looper has run.
		inventory.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// Answering no closes the screen but leaves the sheet open.
		Answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(inventory.isFinishing());
		assertTrue(Global.r.GetAllCompletedInventorySheetHeaders().isEmpty());

		// A new activity for the same room finds the open sheet and shows INW-004 struck out
		// again.
		InventoryActivity reopened = StartInventory();
		assertTrue(StruckThrough(reopened, "INW-004"));
		assertEquals(1, Items().size());
	}

	@Test
	public void finishWithNothingRecordedClosesWithoutAsking()
	{
		InventoryActivity inventory = StartInventory();

		Steps.Click(inventory, R.id.buttonFinish);

		// With nothing recorded the save question is skipped.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(inventory.isFinishing());
	}

	private static InventoryActivity StartInventory()
	{
		Global.Sheet = new InventorySheetHeader();
		Global.Sheet.LocalizationUnitID = ROOM;
		// setup runs create, start and resume, so the list is filled before the test touches it.
		return Robolectric.buildActivity(InventoryActivity.class).setup().get();
	}

	private static void Answer(AlertDialog d, int button)
	{
		// The button's handling is posted to the main looper, so idling is needed before the
		// callback has run.
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<InventorySheetItem> Items()
	{
		// Only valid while the room has an open sheet; after completion the header lookup returns
		// null.
		return Global.r.GetAllInventorySheetItemsFor(Global.r.GetNotCompletedInventorySheetHeaderByLocalization(ROOM).ID);
	}

	private static boolean StruckThrough(Activity inventory, String inventoryNo)
	{
		ListView list = (ListView) inventory.findViewById(R.id.listViewAssets);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			TextView row = (TextView) adapter.getView(i, null, list).findViewById(R.id.textViewRow);
			// Rows end with " / " and the inventory number; the first match's paint flags tell
			// whether it is struck out.
			if (row.getText().toString().endsWith(" / " + inventoryNo))
			{
				return (row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
			}
		}
		// Failing here keeps an unlisted asset from passing as one that is merely not struck out.
		throw new AssertionError(inventoryNo + " is not listed");
	}
}
