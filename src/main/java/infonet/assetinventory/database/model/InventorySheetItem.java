/*
 * Holds one sheet row that names a resource by name, inventory number and IDs, and writes it into
 * a JSONObject that InventorySheetHeader nests in its SheetItems array.
 */
package infonet.assetinventory.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InventorySheetItem {
    public int ID;
    public String ResourceName;
    public String ResourceInventoryNo;
    public int ResourceID;
    public int ResourceTypeID;
    public int ResourceLocalizationUnitID;

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // The four int fields are always present in the output; a null string field is left out.
        jsonObject.put("ID",ID);
        jsonObject.put("ResourceName",ResourceName);
        jsonObject.put("ResourceInventoryNo",ResourceInventoryNo);
        jsonObject.put("ResourceID",ResourceID);
        jsonObject.put("ResourceTypeID",ResourceTypeID);
        jsonObject.put("ResourceLocalizationUnitID",ResourceLocalizationUnitID);

        return jsonObject;
    }
}
