/*
 * Parses an ID and a name from a JSON string, turning the textual ID into an int; toString returns
 * the name.
 */
package infonet.assetinventory.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryType {
    public int ID;
    public String Name;

    public static InventoryType FromJson(String json) throws JSONException {
        InventoryType data = new InventoryType();
        JSONObject jsonObj = new JSONObject(json);

        // ID text that is not a whole number throws NumberFormatException.
        data.ID = Integer.parseInt(jsonObj.getString("ID"));
        data.Name = jsonObj.getString("Name");

        return data;
    }

    @Override
    public String toString() {
        return this.Name;
    }
}
