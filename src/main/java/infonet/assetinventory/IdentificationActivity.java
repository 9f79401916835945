/*
 * Looks up a single fixed asset by an identifier that is typed in or scanned as a barcode, and
 * shows its details on a card of text views. A text watcher copies typed text into
 * scannedIdentifier. Enter or a scan result then calls DoIdentification, which queries the web
 * service client in a background task and fills or clears the card with the answer. The server
 * address comes from the stored configuration when the activity is created.
 */
package infonet.assetinventory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import infonet.assetinventory.communication.AssetInventoryWSClient;
import infonet.assetinventory.database.ConfigurationKeys;
import infonet.assetinventory.database.model.FixedAsset;

public class IdentificationActivity extends ActionBarActivity 
{
	private EditText editTextIdentifier;
	private Button buttonScan;
	
	private TextView textViewAssetInventoryNo;
	private TextView textViewAssetName;
	private TextView textViewAssetDescription;
	private TextView textViewAssetVendor;
	private TextView textViewAssetDistributor;
	private TextView textViewAssetModel;
	private TextView textViewAssetSerialNo;
	private TextView textViewAssetPartNo;
	private TextView textViewAssetPurchaseInvoiceNo;
	private TextView textViewAssetPurchaseDate;
	private TextView textViewAssetPurchaseGrossValue;
	private TextView textViewAssignedWorkers;
	private TextView textViewLocalizationUnit;
	
	/**
	 * Last non-empty text of the identifier field; the watcher never sets it back to empty, so
	 * clearing the field keeps the value for the lookup.
	 */
	private String scannedIdentifier = "";
	
	IntentIntegrator scanner;
	
	AssetInventoryWSClient communication;	


	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification);
		
		scanner = new IntentIntegrator(this);
		
		// The address is read once here, so a changed configuration only takes effect when the
		// activity is created again.
		String serverAddress = Global.r.GetConfiguration(ConfigurationKeys.AssetInventoryWSAddress).Value;
		communication = new AssetInventoryWSClient(serverAddress);
		
		// Controls must be looked up before listeners are bound, since the binders use these
		// fields.
		InitControls();
		BindListeners();
		
	}

	


	///////////////////////////////////////////////////
	/////
	/////////////////////////////////////////////////// Controls manipulations
	/////
	///////////////////////////////////////////////////
	private void InitControls()
	{
		editTextIdentifier = (EditText) findViewById(R.id.editTextIdentifier);
		buttonScan = (Button) findViewById(R.id.buttonScan);
		
		textViewAssetInventoryNo = (TextView) findViewById(R.id.textViewAssetInventoryNo);
		textViewAssetName = (TextView) findViewById(R.id.textViewAssetName);
		textViewAssetDescription = (TextView) findViewById(R.id.textViewAssetDescription);
		textViewAssetVendor = (TextView) findViewById(R.id.textViewAssetVendor);
		textViewAssetDistributor = (TextView) findViewById(R.id.textViewAssetDistributor);
		textViewAssetModel = (TextView) findViewById(R.id.textViewAssetModel);
		textViewAssetSerialNo = (TextView) findViewById(R.id.textViewAssetSerialNo);
		textViewAssetPartNo = (TextView) findViewById(R.id.textViewAssetPartNo);
		textViewAssetPurchaseInvoiceNo = (TextView) findViewById(R.id.textViewAssetPurchaseInvoiceNo);
		textViewAssetPurchaseDate = (TextView) findViewById(R.id.textViewAssetPurchaseDate);
		textViewAssetPurchaseGrossValue = (TextView) findViewById(R.id.textViewAssetPurchaseGrossValue);
		textViewAssignedWorkers = (TextView) findViewById(R.id.textViewAssignedWorkers);
		textViewLocalizationUnit = (TextView) findViewById(R.id.textViewLocalizationUnit);
	}


	private void BindListeners()
	{
		BindListenersToEditTextIdentifier();
		BindListenersToButtonScan();
	}


	private void BindListenersToEditTextIdentifier()
	{
		editTextIdentifier.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Clearing the field also fires this callback with empty text; the guard keeps the
				// previous identifier instead of wiping it.
				if (s.toString().isEmpty() == false)
				{
					scannedIdentifier = s.toString();
				}
			}
		});

		editTextIdentifier.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean r = false;

				// Only the non-down event of Enter triggers the lookup, so one press runs it once;
				// the down event falls through and returns false.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() != KeyEvent.ACTION_DOWN))
				{
					// The field is cleared before the lookup; DoIdentification reads
					// scannedIdentifier, which the clear leaves untouched, and the empty field is
					// ready for the next entry.
					editTextIdentifier.getText().clear();
					DoIdentification();
					editTextIdentifier.requestFocus();
					
					r = true;
				}

				return r;
			}
		});
	}


	private void BindListenersToButtonScan()
	{
		buttonScan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Starts the external barcode scan; its result comes back in onActivityResult.
				scanner.initiateScan();
			}
		});
	}

	
	
	///////////////////////////////////////////////////
	/////
	/////////////////////////////////////////////////// Tools
	/////
	///////////////////////////////////////////////////
	private void DoIdentification()
	{
		if (scannedIdentifier != "")
		{
			// The lookup waits for the server, so it runs off the UI thread, and its answer is
			// shown on the UI thread once it comes.
			new AsyncTask<String, Void, FixedAsset>()
			{
				// Set in the background when the call throws, so onPostExecute can tell a
				// connection failure apart from a null result.
				private boolean failed = false;

				@Override
				protected FixedAsset doInBackground(String... identifier)
				{
					try
					{
						// Runs on a worker thread; the single argument is the identifier passed to
						// execute.
						return communication.GetFixedAsset(identifier[0]);
					}
					catch (Exception e)
					{
						failed = true;
						return null;
					}
				}

				@Override
				protected void onPostExecute(FixedAsset a)
				{
					if (failed)
					{
						Toast.makeText(IdentificationActivity.this, "Wystąpił problem podczas podczas połączenia z serwerem...", Toast.LENGTH_LONG).show();
						return;
					}

					// A null asset and one whose InventoryNo is the text "null" are both treated
					// as not found.
					if ((a != null) && (!"null".equals(a.InventoryNo)))
					{
						DispalyAssetCard(a);
					}
					else
					{
						// The previous card is cleared so it is not mistaken for the result of
						// this lookup.
						ClearAssetCard();
						Toast.makeText(IdentificationActivity.this, "Nie znalezionio środka trwałego...", Toast.LENGTH_LONG).show();
					}
				}
			}.execute(scannedIdentifier);
		}
	}
	
	
	private void DispalyAssetCard(FixedAsset a)
	{
		textViewAssetInventoryNo.setText(a.InventoryNo);
		textViewAssetName.setText(a.Name);
		textViewAssetDescription.setText(a.Description);
		textViewAssetVendor.setText(a.Vendor);
		textViewAssetDistributor.setText(a.Distributor);
		textViewAssetModel.setText(a.Model);
		textViewAssetSerialNo.setText(a.SerialNo);
		textViewAssetPartNo.setText(a.PartNo);
		textViewAssetPurchaseInvoiceNo.setText(a.PurchaseInvoiceNo);
		textViewAssetPurchaseDate.setText(a.PurchaseDate);
		// PurchaseGrossValue is an object converted with toString, unlike the string fields that
		// are set directly.
		textViewAssetPurchaseGrossValue.setText(a.PurchaseGrossValue.toString());
		textViewAssignedWorkers.setText(a.AssignedWorkers);
		// The localization name comes from the asset's nested _LocalizationUnit object.
		textViewLocalizationUnit.setText(a._LocalizationUnit.Name);
	}
	
	
	private void ClearAssetCard()
	{
		textViewAssetInventoryNo.setText("");
		textViewAssetName.setText("");
		textViewAssetDescription.setText("");
		textViewAssetVendor.setText("");
		textViewAssetDistributor.setText("");
		textViewAssetModel.setText("");
		textViewAssetSerialNo.setText("");
		textViewAssetPartNo.setText("");
		textViewAssetPurchaseInvoiceNo.setText("");
		textViewAssetPurchaseDate.setText("");
		textViewAssetPurchaseGrossValue.setText("");
		textViewAssignedWorkers.setText("");
		textViewLocalizationUnit.setText("");
	}
	
	
	
	///////////////////////////////////////////////////
	/////
	/////////////////////////////////////////////////// Events
	/////
	///////////////////////////////////////////////////	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Only results for the barcode scanner's request code with RESULT_OK are handled; all
		// others are ignored.
		switch(requestCode)
		{
			case IntentIntegrator.REQUEST_CODE:
			if(resultCode == RESULT_OK)
			{
				IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanResult != null)
				{
					String resultString = scanResult.getContents();
		
					// Setting the text fires the watcher, which stores the scanned code in
					// scannedIdentifier before DoIdentification reads it; unlike the Enter path,
					// the field keeps showing the code.
					editTextIdentifier.setText(resultString);
					
					DoIdentification();
				}
				break;		
			}
		}
	}
}
