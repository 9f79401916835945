/*
 * Robolectric tests of the identification screen, opened from the launcher with the address of a
 * running AssetInventoryWSStub. An identifier is typed or delivered as a scan result; the test
 * then waits for the lookup's answer on the main looper and reads the card's text views. The tests
 * check the full card, scanning, clearing on an unknown asset, keeping the card when the server
 * fails, and that entering an identifier returns before the server answers.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		// Starting from the launcher stores the stub's address, which the identification screen
		// reads from the configuration.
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
		Identify("INW-003");

		// Fields and expected texts are paired by index; the last two show the assigned worker's
		// full name and the unit's name.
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
		// Calls the result handler directly with the ZXing request code and a SCAN_RESULT extra,
		// the form a scan result is delivered in.
		identification.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "INW-001"));
		AwaitAnswer();

		assertEquals("Komputer stacjonarny", Text(R.id.textViewAssetName));
	}

	@Test
	public void unknownIdentifierClearsTheCardAndServerFailureKeepsIt()
	{
		Identify("INW-001");

		// The service answers null for this number, so a toast appears and the card shown before
		// is emptied.
		Identify("INW-999");
		assertEquals("Nie znalezionio środka trwałego...", ShadowToast.getTextOfLatestToast());
		assertEquals("", Text(R.id.textViewAssetInventoryNo));

		Identify("INW-001");
		// With the stub stopped the next lookup fails, and the card from INW-001 must stay.
		stub.Stop();
		Identify("INW-002");
		assertEquals("Wystąpił problem podczas podczas połączenia z serwerem...", ShadowToast.getTextOfLatestToast());
		assertEquals("INW-001", Text(R.id.textViewAssetInventoryNo));
	}

	@Test
	public void lookupLeavesTheScreenFreeUntilTheServerAnswers() throws Exception
	{
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer slowServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slowServer.createContext("/", exchange ->
		{
			try
			{
				// Holds the answer until the latch is released, for at most 5 seconds.
				release.await(5, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
			}
			// Answers 200 with the 4-byte body null, the reply for an unknown asset.
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("null".getBytes());
			exchange.close();
		});
		slowServer.start();
		MainActivity launcher = Steps.StartLauncher("http://127.0.0.1:" + slowServer.getAddress().getPort());
		Steps.Click(launcher, R.id.buttonIdentification);
		identification = Steps.Next(launcher, IdentificationActivity.class);

		Steps.Enter(identification, R.id.editTextIdentifier, "INW-001");
		// No toast yet shows the entry returned while the request is still pending.
		assertNull(ShadowToast.getTextOfLatestToast());

		release.countDown();
		AwaitAnswer();
		assertEquals("Nie znalezionio środka trwałego...", ShadowToast.getTextOfLatestToast());
		slowServer.stop(0);
	}

	private void Identify(String identifier)
	{
		Steps.Enter(identification, R.id.editTextIdentifier, identifier);
		AwaitAnswer();
	}

	/** The lookup answers on the UI thread once the server has answered. */
	private void AwaitAnswer()
	{
		((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(10000);
		// After poll has waited up to 10 seconds for the answer to be posted, idle runs everything
		// queued, so the views hold the result before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String Text(int textViewID)
	{
		return ((TextView) identification.findViewById(textViewID)).getText().toString();
	}
}
