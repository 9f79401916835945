/*
 * Launcher screen that fills its address field from the stored configuration when created and
 * wires four buttons. Every button first stores the typed address through SaveServerAddress, so
 * the stored value matches the field before anything else runs. Synchronizing and sending sheets
 * pass the returned address to a new AssetInventoryDbSynchronizer and show a long toast for the
 * boolean outcome; the other two buttons open screens. The inventory button waits for a result: a
 * chosen localization becomes a fresh Global.Sheet header stamped with the start time, and only
 * then is the inventory screen opened.
 */
package infonet.assetinventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import infonet.assetinventory.database.AssetInventoryDbSynchronizer;
import infonet.assetinventory.database.ConfigurationKeys;
import infonet.assetinventory.database.model.Configuration;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.LocalizationUnit;
import infonet.assetinventory.tools.DateTimeExtensions;

/**
 * The launcher: keeps the web service address and opens every other part of the app.
 */
public class MainActivity extends ActionBarActivity
{
	/**
	 * Lets onActivityResult tell the localization choice's answer apart from any other result
	 * delivered to this activity.
	 */
	private static final int REQUEST_LOCALIZATION = 1;

	private EditText editTextServerAddress;
	private Button buttonSynchronize;
	private Button buttonSendSheets;
	private Button buttonIdentification;
	private Button buttonInventory;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Controls must be looked up before listeners are bound to them; in the other order the
		// buttons would still be null.
		InitControls();
		BindListeners();
	}


	private void InitControls()
	{
		editTextServerAddress = (EditText) findViewById(R.id.editTextServerAddress);
		buttonSynchronize = (Button) findViewById(R.id.buttonSynchronize);
		buttonSendSheets = (Button) findViewById(R.id.buttonSendSheets);
		buttonIdentification = (Button) findViewById(R.id.buttonIdentification);
		buttonInventory = (Button) findViewById(R.id.buttonInventory);

		// Prefills the field with the last saved address; with no stored entry the field keeps its
		// layout default.
		Configuration c = Global.r.GetConfiguration(ConfigurationKeys.AssetInventoryWSAddress);
		if (c != null)
		{
			editTextServerAddress.setText(c.Value);
		}
	}


	private void BindListeners()
	{
		buttonSynchronize.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// SaveServerAddress runs while the constructor argument is evaluated, so the
				// address is stored even when the synchronization then fails.
				boolean success = new AssetInventoryDbSynchronizer(SaveServerAddress()).TrySynchronize();
				Toast.makeText(MainActivity.this, success ? "Synchronizacja zakończona" : "Synchronizacja nie powiodła się...", Toast.LENGTH_LONG).show();
			}
		});

		buttonSendSheets.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boolean success = new AssetInventoryDbSynchronizer(SaveServerAddress()).SendSheets();
				Toast.makeText(MainActivity.this, success ? "Arkusze wysłane" : "Nie udało się wysłać arkuszy...", Toast.LENGTH_LONG).show();
			}
		});

		buttonIdentification.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SaveServerAddress();
				startActivity(new Intent(MainActivity.this, IdentificationActivity.class));
			}
		});

		buttonInventory.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SaveServerAddress();
				// Started for a result so the chosen localization comes back through
				// onActivityResult under REQUEST_LOCALIZATION.
				startActivityForResult(new Intent(MainActivity.this, LocalizationChoiceActivity.class), REQUEST_LOCALIZATION);
			}
		});
	}


	/**
	 * Keeps the typed address in the configuration store, where IdentificationActivity reads it.
	 */
	private String SaveServerAddress()
	{
		Configuration c = new Configuration();
		c.Key = ConfigurationKeys.AssetInventoryWSAddress;
		c.Value = editTextServerAddress.getText().toString();
		// Updates the row for this key or inserts one, so repeated saves leave a single address
		// entry.
		Global.r.UpdateOrInsertConfiguration(c);

		// Returns the exact text just stored, so callers hand the synchronizer what was persisted.
		return c.Value;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// The localization is null when the choice screen was left with Back and nothing chosen.
		if ((requestCode == REQUEST_LOCALIZATION) && (resultCode == RESULT_OK))
		{
			// The extra key "Localization" has to match the key the choice screen uses for its
			// result.
			LocalizationUnit l = (LocalizationUnit) intent.getSerializableExtra("Localization");
			if (l != null)
			{
				// Replaces any earlier sheet in the shared global; it must be set before the
				// inventory screen starts, because that screen works on this header's
				// localization.
				Global.Sheet = new InventorySheetHeader();
				Global.Sheet.LocalizationUnitID = l.ID;
				// Start time as "yyyy-MM-dd HH:mm:ss" text; the end time is added when the sheet
				// is completed.
				Global.Sheet.InventoryStart = DateTimeExtensions.GetCurrentDateTime();

				startActivity(new Intent(this, InventoryActivity.class));
			}
		}
	}
}
