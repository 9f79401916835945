/*
 * Carries one inventory's fields and writes them into a JSONObject whose keys match the field
 * names one for one.
 */
package infonet.assetinventory.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Inventory {
    public int ID;
    public String InventoryName;
    public String InventoryMethod;
    public String InventoryStart;
    public String InventoryEnd;
    public String OrganizationName;
    public int InventoryTypeID;

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // A null string field drops out of the object, since put with a null value removes the
        // key; the two int fields are always written.
        jsonObject.put("ID",ID);
        jsonObject.put("InventoryName",InventoryName);
        jsonObject.put("InventoryMethod",InventoryMethod);
        jsonObject.put("InventoryStart",InventoryStart);
        jsonObject.put("InventoryEnd",InventoryEnd);
        jsonObject.put("OrganizationName",OrganizationName);
        jsonObject.put("InventoryTypeID",InventoryTypeID);

        return jsonObject;
    }
}
