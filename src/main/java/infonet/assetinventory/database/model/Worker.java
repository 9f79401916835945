/*
 * Parses a worker's ID, name, first name and last name from JSON, with the ID given as numeric
 * text.
 */
package infonet.assetinventory.database.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Worker {
    public int ID;
    public String Name;
    public String FirstName;
    public String LastName;

    public static Worker FromJson(String json) throws JSONException {
        Worker data = new Worker();
        JSONObject jsonObj = new JSONObject(json);

        data.ID = Integer.parseInt(jsonObj.getString("ID"));
        data.Name = jsonObj.getString("Name");
        data.FirstName = jsonObj.getString("FirstName");
        data.LastName = jsonObj.getString("LastName");

        return data;
    }

    @Override
    public String toString() {
        // Joins first and last name with one space, so first name A and last name B give "A B".
        // The Name field is not used, and a null part prints as "null".
        return FirstName + " " + LastName;
    }
}
