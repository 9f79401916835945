/*
 * Parses a team from JSON. The ID and name are read as in the other models, then each entry of the
 * Workers array is passed through Worker.FromJson, in array order.
 */
package infonet.assetinventory.database.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDefinition {
    public int ID;
    public String Name;
    public List<Worker> Workers;

    public static TeamDefinition FromJson(String json) throws JSONException {
        TeamDefinition data = new TeamDefinition();
        JSONObject jsonObj = new JSONObject(json);

        data.ID = Integer.parseInt(jsonObj.getString("ID"));
        data.Name = jsonObj.getString("Name");

        // The list is created before the loop, so an empty Workers array gives an empty list, not
        // null; a missing Workers key throws JSONException.
        data.Workers = new ArrayList<>();

        JSONArray workersArray = jsonObj.getJSONArray("Workers");
        for(int i=0;i<workersArray.length();i++){
            Worker worker = Worker.FromJson(workersArray.getJSONObject(i).toString());
            data.Workers.add(worker);
        }

        return data;
    }

    @Override
    public String toString() {
        return this.Name;
    }
}
