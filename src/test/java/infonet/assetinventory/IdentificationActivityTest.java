package infonet.assetinventory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wsstub.AssetInventoryWSStub;

@RunWith(RobolectricTestRunner.class)
public class IdentificationActivityTest
{
	private AssetInventoryWSStub stub;
	private IdentificationActivity identification;

	@Before
	public void setUp() throws Exception
	{
		stub = Steps.StartStub();
		MainActivity launcher = Steps.StartLauncher(stub.Address());
		Steps.Click(launcher, R.id.buttonIdentification);
		identification = Steps.Next(launcher, IdentificationActivity.class);
	}

	@After
	public void tearDown()
	{
		stub.Stop();
	}

	@Test
	public void typedIdentifierShowsTheWholeAssetCard()
	{
		Steps.Enter(identification, R.id.editTextIdentifier, "INW-003");

		int[] fields = { R.id.textViewAssetInventoryNo, R.id.textViewAssetName, R.id.textViewAssetDescription,
				R.id.textViewAssetVendor, R.id.textViewAssetDistributor, R.id.textViewAssetModel,
				R.id.textViewAssetSerialNo, R.id.textViewAssetPartNo, R.id.textViewAssetPurchaseInvoiceNo,
				R.id.textViewAssetPurchaseDate, R.id.textViewAssetPurchaseGrossValue, R.id.textViewAssignedWorkers,
				R.id.textViewLocalizationUnit };
		String[] values = { "INW-003", "Drukarka laserowa", "Drukarka sieciowa", "HP", "Biuro-Serwis Sp. z o.o.",
				"LaserJet M404", "SN-1003", "P-103", "FV/2023/003", "2023-04-15", "1350.0", "Anna Nowak", "Pokój 102" };
		for (int i = 0; i < fields.length; i++)
		{
			assertEquals(values[i], Text(fields[i]));
		}
	}

	@Test
	public void scannedIdentifierShowsItsAsset()
	{
		identification.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "INW-001"));

		assertEquals("Komputer stacjonarny", Text(R.id.textViewAssetName));
	}

	@Test
	public void unknownIdentifierAndServerFailureGiveTheirToastsAndKeepTheCard()
	{
		Steps.Enter(identification, R.id.editTextIdentifier, "INW-001");

		Steps.Enter(identification, R.id.editTextIdentifier, "INW-999");
		assertEquals("Nie znalezionio środka trwałego...", ShadowToast.getTextOfLatestToast());
		assertEquals("INW-001", Text(R.id.textViewAssetInventoryNo));

		stub.Stop();
		Steps.Enter(identification, R.id.editTextIdentifier, "INW-002");
		assertEquals("Wystąpił problem podczas podczas połączenia z serwerem...", ShadowToast.getTextOfLatestToast());
		assertEquals("INW-001", Text(R.id.textViewAssetInventoryNo));
	}

	private String Text(int textViewID)
	{
		return ((TextView) identification.findViewById(textViewID)).getText().toString();
	}
}
