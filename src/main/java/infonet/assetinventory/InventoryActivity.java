/*
 * Runs the counting of fixed assets for the localization of the current sheet in Global.Sheet. The
 * list view is filled with every asset stored for that localization, and assets already recorded
 * on an uncompleted sheet for the same localization are marked again. Each identifier confirmed
 * with Enter or scanned is looked up by inventory or financial number. One match is recorded at
 * once, several open a selection dialog, and none opens a dialog to add a new asset, whose answers
 * come back through the public on... methods. Every recorded asset is saved to the sheet straight
 * away, and leaving asks whether to complete the sheet.
 */
package infonet.assetinventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import infonet.assetinventory.custom.InventoryingAsset;
import infonet.assetinventory.custom.InventoryingAssetAdapter;
import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventorySheetItem;
import infonet.assetinventory.database.model.LocalizationUnit;
import infonet.assetinventory.database.model.ResourceType;
import infonet.assetinventory.dialogs.AssetsSingleSelectionDialog;
import infonet.assetinventory.dialogs.NewAssetDialog;
import infonet.assetinventory.dialogs.QuestionSaveSheetsDialog;
import infonet.assetinventory.tools.StringExtensions;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends ActionBarActivity
{
	private EditText editTextIdentifier;
	
	private ListView listViewAssets;
	
	private Button buttonScan;
	private Button buttonFinish;


	private InventoryingAssetAdapter assetsAdapter;
	/**
	 * Assets recorded in this session, used to skip duplicates by ID; it can hold assets from the
	 * list view, ID-only placeholders for assets outside this localization, and new assets with ID
	 * 0.
	 */
	private ArrayList<FixedAsset> inventoriedAssets = new ArrayList<FixedAsset>();
	
	private String scannedIdentifier = "";
	
	IntentIntegrator scanner;



	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);


		scanner = new IntentIntegrator(this);
		
		
		// Order matters: LoadData builds assetsAdapter before restoring saved items, because
		// AddAssetToInventoried uses the adapter to strike them through.
		InitControls();			
		LoadData();
		BindListeners();
	}


	private void InitControls()
	{
		editTextIdentifier = (EditText) findViewById(R.id.editTextIdentifier);
		
		listViewAssets = (ListView) findViewById(R.id.listViewAssets);
		
		buttonScan = (Button) findViewById(R.id.buttonScan);
		buttonFinish = (Button) findViewById(R.id.buttonFinish);
	}
	

	private void LoadData()
	{
		LoadDataToListViewAssets();
		LoadInventoriedAssetsFromNotCompletedSheet();
	}
	
	
	private void LoadDataToListViewAssets()
	{
		// Global.Sheet must be set before this activity starts; it is read here without a null
		// check.
		List<FixedAsset> assetList = Global.r.GetFixedAssetsByLocalization(Global.Sheet.LocalizationUnitID);
		List<InventoryingAsset> inventoryingAssetsList = new ArrayList<InventoryingAsset>();
		
		for (FixedAsset a : assetList)
		{
			inventoryingAssetsList.add(new InventoryingAsset(a, false));
		}
			
		assetsAdapter = new InventoryingAssetAdapter(this, inventoryingAssetsList);
		listViewAssets.setAdapter(assetsAdapter);
	}


	private void LoadInventoriedAssetsFromNotCompletedSheet()
	{
		// Only an uncompleted sheet for the same localization is resumed; if there is none, the
		// session starts empty.
		InventorySheetHeader h = Global.r.GetNotCompletedInventorySheetHeaderByLocalization(Global.Sheet.LocalizationUnitID);
	
		if (h != null)
		{
			List<InventorySheetItem> inventoryItems = Global.r.GetAllInventorySheetItemsFor(h.ID);
			
			for (InventorySheetItem i : inventoryItems)
			{
				// Restored items go through the normal path, so each is struck through, scrolled
				// to and passed to Save again.
				AddAssetToInventoried(i.ResourceID);
			}
		}
	}


	private void BindListeners()
	{
		BindListenersToButtonScan();
		BindListenersToButtonFinish();
		
		BindListenersToEditTextIdentifier();
	}


	private void BindListenersToEditTextIdentifier()
	{
		editTextIdentifier.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				// Nothing to do here
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Nothing to do here
			}

			@Override
			public void afterTextChanged(Editable s)
			{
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

				// Reacts to the key's non-down event, so one Enter press counts one asset.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() != KeyEvent.ACTION_DOWN))
				{
					OnEnter();	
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
				scanner.initiateScan();
			}
		});
	}
	
			
	private void BindListenersToButtonFinish()
	{
		buttonFinish.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{

				Finish();
			}
		});
	}
	
	
	
	///////////////////////////////////////////////////
	/////
	/////////////////////////////////////////////////// Tools parts
	/////
	///////////////////////////////////////////////////
	private void OnEnter()
	{
		// Shows the identifier being processed, since the input field is cleared next.
		TextView t = (TextView) findViewById(R.id.textViewIdentifier);
		t.setText(scannedIdentifier);
		
		// Clearing fires the watcher with empty text, which is ignored, so scannedIdentifier still
		// holds the value DoInventory needs.
		editTextIdentifier.getText().clear();
		
		DoInventory();
		
		editTextIdentifier.requestFocus();		
	}

	
	public void DoInventory() 
	{
		// Example: an identifier matching no asset opens the add dialog, a single match is
		// recorded straight away, and two matches open the choice dialog listing both names.
		List<FixedAsset> assets = Global.r.GetFixedAssetsByInventoryOrFinancialNumber(scannedIdentifier);
		
		if (assets.size() == 0)
		{
			ShowDialogToAddNewAsset();
		}
		else if (assets.size() == 1)
		{
			AddAssetToInventoried(assets.get(0).ID);
		}
		else if (assets.size() > 1)
		{
			ShowDialogToSelectAsset(assets);
		}
	}


	private void ShowDialogToSelectAsset(List<FixedAsset> assets)
	{
		AssetsSingleSelectionDialog d = new AssetsSingleSelectionDialog();
		
		// IDs and names are built in the same order, so index k of the user's choice maps back to
		// ids.get(k) in onUserSelectedAsset.
		ArrayList<Integer> ii = new ArrayList<Integer>();
		ArrayList<String> aa = new ArrayList<String>();
		
		for (FixedAsset a : assets)
		{
			ii.add(a.ID);
			aa.add(a.Name);
		}
		
		Bundle b = new Bundle();
		b.putIntegerArrayList("AsssetsIDsList", ii);
		b.putStringArray("AssetsNamesList", aa.toArray(new String[aa.size()]));
		
		d.setArguments(b);
		
		d.show(getSupportFragmentManager(), "");
	}


	private void ShowDialogToAddNewAsset()
	{
		NewAssetDialog d = new NewAssetDialog();
		
		Bundle b = new Bundle();
		b.putString("InventoryNo", scannedIdentifier);
		d.setArguments(b);
		
		d.show(getSupportFragmentManager(), "");
	}	
	
	
	//z AssetsSingleSelectionDialog wywoływane
	public void onUserSelectedAsset(int selected, ArrayList<Integer> ids)
	{
		// selected is an index into ids; for a choice at index 1 of [12, 40], asset 40 is
		// recorded.
		AddAssetToInventoried(ids.get(selected));
	}

	
	//z QuestionSaveSheetsDialog wywoływane
	public void onUserConfirmSave()
	{
		// onBackPressed is called directly, which skips onKeyDown, so leaving here does not ask
		// the save question a second time.
		Global.r.CompleteInventorySheet(Global.Sheet);
		
		onBackPressed();
	}
	
	
	//z QuestionSaveSheetsDialog wywoływane
	public void onUserCancelSave()
	{
		// Closes without completing the sheet; the items were already saved one by one.
		onBackPressed();
	}

	
	//z NewAssetDialog wywoływane
	public void OnUserAcceptAddingNewAsset(int resourceTypeID, String name, String inventoryNo)
	{
		// The new asset gets ID 0 and only a name, an inventory number, a type and the sheet's
		// localization; it is added without the duplicate check, and nothing in the list view is
		// struck through.
		FixedAsset a = new FixedAsset();
		
		a.ID = 0;
		a.Name = name;
		a.InventoryNo = inventoryNo;
		a._ResourceType = new ResourceType();
		a._ResourceType.ID = resourceTypeID;
		a._LocalizationUnit = new LocalizationUnit();
		a._LocalizationUnit.ID = Global.Sheet.LocalizationUnitID;
					
		inventoriedAssets.add(a);
		Save(a);

	}
	

	private void AddAssetToInventoried(int ID)
	{
		if (AssetExistsInInventoried(ID) == false)
		{
			// Returns null when the ID is not among this localization's assets; an ID-only
			// placeholder is then recorded and saved, and the list view is left alone.
			FixedAsset a = assetsAdapter.GetAssetByID(ID);
			
			if (a == null)
			{
				a = new FixedAsset();
				a.ID = ID;
				
				inventoriedAssets.add(a);
			}
			else
			{
				inventoriedAssets.add(a);
				assetsAdapter.StrikethroughAsset(a.ID);
								
				// Scrolls the list so the asset just counted is visible.
				listViewAssets.setSelection(assetsAdapter.GetAssetIndexBy(a.ID));
			}
	
			Save(a);
		}
	}


	/**
	 * Linear search by ID over the recorded assets; returns false for an empty list.
	 */
	private boolean AssetExistsInInventoried(int ID)
	{
		boolean r = false;
		
		for (int i = 0; i < inventoriedAssets.size(); i++)
		{
			FixedAsset a = inventoriedAssets.get(i);
			if (a.ID == ID)
			{
				r = true;
				break;
			}
		}
		
		return r;
	}
	

	private void Finish()
	{
		// The completion question is asked only when something was recorded; with nothing
		// recorded, the activity just closes.
		if (inventoriedAssets.size() > 0)
		{
			QuestionSaveSheetsDialog d = new QuestionSaveSheetsDialog();
			d.show(getSupportFragmentManager(), "");
		}
		else
		{
			onBackPressed();
		}
	}
	

	private void Save(FixedAsset a)
	{
		Global.r.SaveInventorySheet(Global.Sheet, a);
	}


	
	///////////////////////////////////////////////////
	/////
	/////////////////////////////////////////////////// Events
	/////
	///////////////////////////////////////////////////
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is routed to Finish so the save question is asked, and its default handling is
		// skipped; every other key keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)  
		{
			Finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		switch(requestCode)
		{
			case IntentIntegrator.REQUEST_CODE:
			if(resultCode == RESULT_OK)
			{
				IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanResult != null)
				{
					String resultString = scanResult.getContents();
					
					// The scanned text passes through StringExtensions.ClearInventoryNo before
					// use; setting it fires the watcher, which stores it in scannedIdentifier for
					// OnEnter.
					resultString = StringExtensions.ClearInventoryNo(resultString);
		
					editTextIdentifier.setText(resultString);

					OnEnter();
				}
				
			}
			break;		
		}
	}
}
