/*
 * Serializes a sheet header and its items into one JSONObject. Scalar fields go under keys named
 * as the fields, and each item's own toJson output is collected into a SheetItems array.
 */
package infonet.assetinventory.database.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventorySheetHeader {
    public int ID;
    public String SheetName;
    public String InventoryStart;
    public String InventoryEnd;
    public int LocalizationUnitID;
    public int TeamDefinitionID;
    public int WorkerID;
    public List<InventorySheetItem> SheetItems;

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("ID",ID);
        jsonObject.put("SheetName",SheetName);
        jsonObject.put("InventoryStart",InventoryStart);
        jsonObject.put("InventoryEnd",InventoryEnd);
        jsonObject.put("LocalizationUnitID",LocalizationUnitID);
        jsonObject.put("TeamDefinitionID",TeamDefinitionID);
        jsonObject.put("WorkerID",WorkerID);

        // SheetItems must be non-null or the loop throws NullPointerException; an empty list still
        // writes an empty array, and items keep list order.
        JSONArray itemsJsonArray = new JSONArray();
        for(InventorySheetItem item : SheetItems){
            itemsJsonArray.put(item.toJson());
        }

        jsonObject.put("SheetItems",itemsJsonArray);

        return jsonObject;
    }
}
