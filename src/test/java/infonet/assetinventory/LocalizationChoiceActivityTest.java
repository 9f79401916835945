/*
 * Drives the localization picker under Robolectric after filling the local database from the test
 * server. setUp synchronizes, stops the server, then follows the launcher's Inventory button into
 * LocalizationChoiceActivity. The tests check that a tapped tree row is shown and returned as the
 * activity result, that row labels carry tab indentation and a level.position number, and that
 * choosing with nothing selected shows a toast and leaves the screen open.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import infonet.assetinventory.database.AssetInventoryDbSynchronizer;
import infonet.assetinventory.database.model.LocalizationUnit;
import wsstub.AssetInventoryWSStub;

@RunWith(RobolectricTestRunner.class)
public class LocalizationChoiceActivityTest
{
	private MainActivity launcher;
	private LocalizationChoiceActivity choice;

	@Before
	public void setUp() throws Exception
	{
		AssetInventoryWSStub stub = Steps.StartStub();
		// The sync loads the localizations into the local database. The server is stopped before
		// the screen opens, so the tree is built from local data only.
		new AssetInventoryDbSynchronizer(stub.Address()).TrySynchronize();
		stub.Stop();

		launcher = Steps.StartLauncher(stub.Address());
		Steps.Click(launcher, R.id.buttonInventory);
		choice = Steps.Next(launcher, LocalizationChoiceActivity.class);
	}

	@Test
	public void tappedLocalizationIsShownAndReturned()
	{
		// Three tabs mark level 3, and 3.2 is the second entry at that level under its parent.
		TapNode(choice, "\t\t\t3.2 Pokój 102");
		assertEquals("Pokój 102", ((TextView) choice.findViewById(R.id.textViewSelectedLocalizationName)).getText().toString());

		Steps.Click(choice, R.id.buttonChoice);

		assertTrue(choice.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
		LocalizationUnit chosen = (LocalizationUnit) shadowOf(choice).getResultIntent().getSerializableExtra("Localization");
		// Pokój 102 has ID 6 in the server data, so the extra carries the unit that was tapped.
		assertEquals(6, chosen.ID);
	}

	@Test
	public void labelsAreNumberedByLevelAndPositionUnderTheirParent()
	{
		List<String> labels = new ArrayList<String>();
		CollectLabels(choice.findViewById(R.id.scrollViewLocationsTree), labels);

		// Only some of the seven rows are checked. In each one, the number of leading tabs equals
		// the level written before the dot.
		assertEquals(7, labels.size());
		assertTrue(labels.contains("\t1.1 Budynek A"));
		assertTrue(labels.contains("\t1.2 Budynek B"));
		assertTrue(labels.contains("\t\t2.2 Piętro 2"));
		assertTrue(labels.contains("\t\t2.1 Magazyn"));
		assertTrue(labels.contains("\t\t\t3.1 Pokój 101"));
	}

	@Test
	public void choiceWithNothingSelectedKeepsTheScreenOpen()
	{
		Steps.Click(choice, R.id.buttonChoice);

		assertEquals("Nie wybrano lokalizacji...", ShadowToast.getTextOfLatestToast());
		assertFalse(choice.isFinishing());
	}

	/** Taps the tree row with this label; the tree listens on a view around the label. */
	static void TapNode(Activity activity, String label)
	{
		ArrayList<View> rows = new ArrayList<View>();
		activity.findViewById(R.id.scrollViewLocationsTree).findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT);
		View v = rows.get(0);
		// performClick returns false when a view has no click listener, so the loop climbs through
		// parents until one handles the tap.
		while (!v.performClick())
		{
			v = (View) v.getParent();
		}
	}

	private static void CollectLabels(View v, List<String> labels)
	{
		// Labels are matched by view ID rather than by type, so other TextViews are skipped, and
		// recursion stops at a label.
		if (v.getId() == R.id.textViewRow)
		{
			labels.add(((TextView) v).getText().toString());
		}
		else if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				CollectLabels(((ViewGroup) v).getChildAt(i), labels);
			}
		}
	}
}
