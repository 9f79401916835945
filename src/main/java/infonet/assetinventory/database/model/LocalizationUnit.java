/*
 * Parses a unit's ID, name and parent ID from JSON, with both IDs given as text and parsed to
 * ints. The class is Serializable, and its text form is its name.
 */
package infonet.assetinventory.database.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalizationUnit implements Serializable {
    public int ID;
    public String Name;
    public int ParentLocalizationID;

    public static LocalizationUnit FromJson(String json) throws JSONException {
        LocalizationUnit data = new LocalizationUnit();
        JSONObject jsonObj = new JSONObject(json);

        data.ID = Integer.parseInt(jsonObj.getString("ID"));
        data.Name = jsonObj.getString("Name");
        // The parent ID must also be numeric text; a JSON null here fails rather than falling back
        // to a default.
        data.ParentLocalizationID = Integer.parseInt(jsonObj.getString("ParentLocalizationID"));

        return data;
    }

    @Override
    public String toString() {
        return this.Name;
    }
}
