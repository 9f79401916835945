/*
 * Builds an asset record from a JSON string. Flat text fields are copied as they are and the ID is
 * parsed from text. A null or absent gross value becomes zero. The two nested objects are handed
 * to ResourceType.FromJson and LocalizationUnit.FromJson. Any other missing key throws
 * JSONException, and the record's text form is its Name.
 */
package infonet.assetinventory.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FixedAsset {

    public int ID;
    public String InventoryNo;
    public String FinancialInventoryNo;
    public String Name;
    public String Description;
    public ResourceType _ResourceType;
    public LocalizationUnit _LocalizationUnit;
    public String Vendor;
    public String Distributor;
    public String Model;
    public String SerialNo;
    public String PartNo;
    public String PurchaseInvoiceNo;
    public String PurchaseDate;
    public Double PurchaseGrossValue;
    public String AssignedWorkers;

    public static FixedAsset FromJson(String json) throws JSONException {
        FixedAsset data = new FixedAsset();
        JSONObject jsonObj = new JSONObject(json);

        // The ID arrives as text and is parsed, so "17" gives 17; text that is not a whole number
        // throws NumberFormatException rather than JSONException.
        data.ID = Integer.parseInt(jsonObj.getString("ID"));
        data.InventoryNo = jsonObj.getString("InventoryNo");
        data.FinancialInventoryNo = jsonObj.getString("FinancialInventoryNo");
        data.Name = jsonObj.getString("Name");
        data.Description = jsonObj.getString("Description");
        data.Vendor = jsonObj.getString("Vendor");
        data.Distributor = jsonObj.getString("Distributor");
        data.Model = jsonObj.getString("Model");
        data.SerialNo = jsonObj.getString("SerialNo");
        data.PartNo = jsonObj.getString("PartNo");
        data.PurchaseInvoiceNo = jsonObj.getString("PurchaseInvoiceNo");
        data.PurchaseDate = jsonObj.getString("PurchaseDate");

        // isNull is true for an absent key as well as an explicit JSON null, so both cases fall
        // back to 0.0 instead of throwing.
        if(!jsonObj.isNull("PurchaseGrossValue")) {
            data.PurchaseGrossValue = jsonObj.getDouble("PurchaseGrossValue");
        }else{
            data.PurchaseGrossValue = 0d;
        }

        data.AssignedWorkers = jsonObj.getString("AssignedWorkers");

        // Each nested object is turned back into a string so the child's own FromJson can parse
        // it; a missing or non-object value throws JSONException here.
        data._ResourceType = ResourceType.FromJson(jsonObj.getJSONObject("ResourceType").toString());
        data._LocalizationUnit = LocalizationUnit.FromJson(jsonObj.getJSONObject("LocalizationUnit").toString());

        return data;
    }

    @Override
    public String toString() {
        return this.Name;
    }
}
