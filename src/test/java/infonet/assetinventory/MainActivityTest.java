/*
 * Checks that the server address typed on the launcher is stored in configuration when the
 * Identification button is pressed, and that a freshly built MainActivity fills it back into its
 * field.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import infonet.assetinventory.database.ConfigurationKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void keepsTheTypedServiceAddressForTheNextStart()
	{
		MainActivity launcher = Steps.StartLauncher("http://localhost:8080/ws");
		Steps.Click(launcher, R.id.buttonIdentification);

		assertEquals("http://localhost:8080/ws", Global.r.GetConfiguration(ConfigurationKeys.AssetInventoryWSAddress).Value);

		// This is a new instance, so its field can only hold the address read from the stored
		// configuration on setup.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("http://localhost:8080/ws", ((EditText) next.findViewById(R.id.editTextServerAddress)).getText().toString());
	}
}
