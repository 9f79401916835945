/*
 * Replaces the local reference data with fresh lists from the web service client, and sends
 * inventory sheets back. TrySynchronize first clears and then loads, in that order, through
 * Global.r calls. SendSheets calls Global.r.ClearAllInventory only after the client reports
 * success.
 */
package infonet.assetinventory.database;

import infonet.assetinventory.Global;
import infonet.assetinventory.communication.AssetInventoryWSClient;

import org.json.JSONException;

public class AssetInventoryDbSynchronizer
{
    AssetInventoryWSClient wsClient = null;
    public AssetInventoryDbSynchronizer(String serverAddress)
    {
        wsClient = new AssetInventoryWSClient(serverAddress);
    }

    /**
     * Any exception, including a JSONException from LoadData, yields false, and tables cleared
     * before the failure are not restored here.
     */
    public boolean TrySynchronize()
    {
        boolean success = false;
        try
        {
            ClearAllData();
            LoadData();
            success = true;
        }
        catch (Exception e) {}
        return success;
    }

    public boolean SendSheets()
    {
        boolean success;
        // When the send fails, ClearAllInventory is skipped and false is returned.
        if(wsClient.SendSheets()) {
            Global.r.ClearAllInventory();
            success = true;
        }
        else
            success = false;
        return success;
    }

    private void ClearAllData()
    {
        Global.r.ClearAllTeams();
        Global.r.ClearAllWorkers();
        Global.r.ClearAllFixedAssets();
        Global.r.ClearAllLocalizations();
        Global.r.ClearAllInventoryTypes();
        Global.r.ClearAllResourceTypes();
    }

    private void LoadData() throws JSONException
    {
        Global.r.InsertWorkers(wsClient.GetWorkers());
        Global.r.InsertFixedAssets(wsClient.GetFixedAssetList());
        Global.r.InsertTeamDefinitions(wsClient.GetTeamDefinitions());
        Global.r.InsertLocations(wsClient.GetLocalizations());
        Global.r.InsertInventoryTypes(wsClient.GetInventoryTypes());
        Global.r.InsertResourceTypes(wsClient.GetResourceTypes());
    }
}
