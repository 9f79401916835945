/*
 * Checks that the model classes read JSON in the shape the server sends and that an inventory
 * sheet header writes itself back to a JSONObject with its items. The JSON includes nested objects
 * and IDs given as strings. It also pins three edge cases: a null gross value, an empty item list,
 * and a missing key, which must throw JSONException.
 */
package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventorySheetItem;
import infonet.assetinventory.database.model.InventoryType;
import infonet.assetinventory.database.model.TeamDefinition;

/** org.json comes from android-all, which needs no Android runtime, so these run without Robolectric. */
public class JsonModelsTest
{
	/**
	 * Single-quoted keys and strings are accepted by org.json's lenient parser. IDs come as
	 * strings while PurchaseGrossValue is a bare number. The other tests derive their variants
	 * from this text with String.replace.
	 */
	private static final String ASSET = "{'ID':'3','InventoryNo':'INW-003','FinancialInventoryNo':'FIN-102','Name':'Drukarka',"
			+ "'Description':'D','Vendor':'HP','Distributor':'B','Model':'M404','SerialNo':'SN','PartNo':'P',"
			+ "'PurchaseInvoiceNo':'FV/1','PurchaseDate':'2023-04-15','PurchaseGrossValue':1350.5,'AssignedWorkers':'Anna Nowak',"
			+ "'ResourceType':{'ID':'1','Name':'Sprzęt'},'LocalizationUnit':{'ID':'6','Name':'Pokój 102','ParentLocalizationID':'3'}}";

	@Test
	public void modelsAreReadFromWhatTheServerSendsAndSheetsWrittenForIt() throws JSONException
	{
		FixedAsset a = FixedAsset.FromJson(ASSET);
		// ID and ParentLocalizationID arrive as the string '3' yet equal the int 3, so FromJson
		// converts them to numbers.
		assertEquals(3, a.ID);
		assertEquals("FIN-102", a.FinancialInventoryNo);
		assertEquals(1350.5, a.PurchaseGrossValue, 0);
		assertEquals("Sprzęt", a._ResourceType.Name);
		assertEquals(3, a._LocalizationUnit.ParentLocalizationID);

		TeamDefinition t = TeamDefinition.FromJson("{'ID':'2','Name':'Z','Workers':[{'ID':'4','Name':'m','FirstName':'Maria','LastName':'Wójcik'}]}");
		// The worker's toString joins FirstName and LastName with one space; its Name field 'm'
		// does not appear in the result.
		assertEquals("Maria Wójcik", t.Workers.get(0).toString());

		InventorySheetItem item = new InventorySheetItem();
		item.ResourceID = 3;
		InventorySheetHeader h = new InventorySheetHeader();
		h.LocalizationUnitID = 6;
		// InventoryEnd is kept as plain text and comes out of toJson unchanged, not reformatted.
		h.InventoryEnd = "2026-12-12 10:00:00";
		h.SheetItems = Arrays.asList(item);
		JSONObject sheet = h.toJson();
		assertEquals(6, sheet.getInt("LocalizationUnitID"));
		assertEquals("2026-12-12 10:00:00", sheet.getString("InventoryEnd"));
		assertEquals(3, sheet.getJSONArray("SheetItems").getJSONObject(0).getInt("ResourceID"));
	}

	@Test
	public void missingGrossValueReadsAsZeroAndAnEmptySheetKeepsItsItemsArray() throws JSONException
	{
		// Putting the JSON literal null in place of the number makes FromJson give 0.0 rather than
		// throw.
		assertEquals(0, FixedAsset.FromJson(ASSET.replace("1350.5", "null")).PurchaseGrossValue, 0);

		InventorySheetHeader h = new InventorySheetHeader();
		h.SheetItems = Collections.emptyList();
		// toJson still writes SheetItems as an empty array rather than leaving the key out, since
		// getJSONArray would throw on an absent key.
		assertEquals(0, h.toJson().getJSONArray("SheetItems").length());
	}

	@Test
	public void aMissingKeyIsRejected()
	{
		// Renaming Vendor leaves that key absent, so FromJson throws. An InventoryType with only
		// an ID is rejected the same way.
		assertThrows(JSONException.class, () -> FixedAsset.FromJson(ASSET.replace("'Vendor'", "'Maker'")));
		assertThrows(JSONException.class, () -> InventoryType.FromJson("{'ID':'1'}"));
	}
}
