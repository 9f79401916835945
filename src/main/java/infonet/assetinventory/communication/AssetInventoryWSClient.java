/*
 * Web-service client that turns each call into one HTTP request to the configured address plus a
 * path and parses the JSON answer into model objects. The list getters share GetList, which
 * expects a JSON array and passes the text of each element to the model's FromJson. GetFixedAsset
 * adds a URL-encoded query and maps a bare null body to null. SendSheets reads the completed
 * sheets and their items from the repository and posts them as one array. All traffic goes through
 * Request, which runs the connection on a new thread, blocks the caller until it ends and turns
 * any failure into a RuntimeException.
 */
package infonet.assetinventory.communication;

import infonet.assetinventory.Global;
import infonet.assetinventory.database.model.FixedAsset;
import infonet.assetinventory.database.model.InventorySheetHeader;
import infonet.assetinventory.database.model.InventoryType;
import infonet.assetinventory.database.model.LocalizationUnit;
import infonet.assetinventory.database.model.ResourceType;
import infonet.assetinventory.database.model.TeamDefinition;
import infonet.assetinventory.database.model.Worker;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Client of the asset inventory web service: HTTP with JSON, one path per call under the
 * configured address.
 */
public class AssetInventoryWSClient
{
    /**
     * Adapts the models' static FromJson methods so GetList can build a list of any model from the
     * text of each array element.
     */
    private interface Parser<T>
    {
        T FromJson(String json) throws JSONException;
    }

    /**
     * Joined to every path with a single "/" in Request.
     */
    private String serverAddress;

    public AssetInventoryWSClient(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }

    public List<Worker> GetWorkers() throws JSONException
    {
        // Each FromJson takes the element's JSON text and returns the model, which is why the
        // method references fit Parser.
        return GetList("GetWorkers", Worker::FromJson);
    }

    public List<FixedAsset> GetFixedAssetList() throws JSONException
    {
        return GetList("GetFixedAssetList", FixedAsset::FromJson);
    }

    public List<TeamDefinition> GetTeamDefinitions() throws JSONException
    {
        return GetList("GetTeamDefinitions", TeamDefinition::FromJson);
    }

    public List<LocalizationUnit> GetLocalizations() throws JSONException
    {
        return GetList("GetLocalizations", LocalizationUnit::FromJson);
    }

    public List<InventoryType> GetInventoryTypes() throws JSONException
    {
        return GetList("GetInventoryTypes", InventoryType::FromJson);
    }

    public List<ResourceType> GetResourceTypes() throws JSONException
    {
        return GetList("GetResourceTypes", ResourceType::FromJson);
    }

    /**
     * Returns null when the service knows no asset with this identifier.
     */
    public FixedAsset GetFixedAsset(String identifier) throws JSONException, UnsupportedEncodingException
    {
        // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F": "INW 1/2"
        // is sent as identifier=INW+1%2F2.
        String json = Request("GET", "GetFixedAsset?identifier=" + URLEncoder.encode(identifier, "UTF-8"), null);

        // The service answers the bare text null for an unknown identifier; trim lets surrounding
        // whitespace or a trailing newline still match.
        return "null".equals(json.trim()) ? null : FixedAsset.FromJson(json);
    }

    /**
     * Sends every completed sheet with its items; true only when the service answers 200.
     */
    public boolean SendSheets()
    {
        try
        {
            // All completed sheets go into one array and are sent in a single request.
            JSONArray sheets = new JSONArray();
            for (InventorySheetHeader h : Global.r.GetAllCompletedInventorySheetHeaders())
            {
                // Items are loaded per header and attached before serialization, so toJson can
                // include them under SheetItems.
                h.SheetItems = Global.r.GetAllInventorySheetItemsFor(h.ID);
                sheets.put(h.toJson());
            }

            // The answer body is ignored; reaching the return means the status was 200, because
            // Request throws otherwise.
            Request("POST", "SendSheets", sheets.toString());
            return true;
        }
        catch (Exception e)
        {
            // Any exception, including the RuntimeException from Request, becomes false; nothing
            // here removes sheets from the repository.
            return false;
        }
    }

    private <T> List<T> GetList(String path, Parser<T> parser) throws JSONException
    {
        // A body that is not a JSON array throws JSONException to the caller; an empty array
        // yields an empty list.
        JSONArray array = new JSONArray(Request("GET", path, null));

        List<T> result = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++)
        {
            // Each element is turned back into text because the model parsers take JSON strings,
            // not objects.
            result.add(parser.FromJson(array.getJSONObject(i).toString()));
        }
        return result;
    }

    /**
     * Android refuses network access on the UI thread, where the synchronization and the sending
     * of sheets run, so the request goes to a worker thread and is waited for here. Any answer but
     * 200 fails.
     */
    private String Request(final String method, final String path, final String body)
    {
        // A FutureTask carries the connection's result or exception back to the thread that waits
        // for it.
        FutureTask<String> task = new FutureTask<String>(new Callable<String>()
        {
            @Override
            public String call() throws IOException
            {
                // The URL is the address, a slash, then the path with any query, e.g. address +
                // "/GetFixedAsset?identifier=INW-001".
                HttpURLConnection c = (HttpURLConnection) new URL(serverAddress + "/" + path).openConnection();
                try
                {
                    c.setRequestMethod(method);
                    // Only requests with a body enable output and declare a content type; GET
                    // calls pass null and send none.
                    if (body != null)
                    {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream o = c.getOutputStream();
                        // Encoded as UTF-8 to match the charset declared in Content-Type, so
                        // non-ASCII letters reach the service intact.
                        o.write(body.getBytes("UTF-8"));
                        o.close();
                    }

                    // Any status except 200, including other 2xx codes, raises an IOException
                    // naming the method, path and code.
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode());

                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    // Reads in 8 KB chunks until end of stream, then decodes all bytes at once, so
                    // a multi-byte character split across two chunks still decodes correctly.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; )
                        answer.write(buffer, 0, n);
                    in.close();
                    return answer.toString("UTF-8");
                }
                finally
                {
                    // Runs whether the request succeeds or throws.
                    c.disconnect();
                }
            }
        });

        // A new thread per request; the caller then blocks in get until it ends, so requests from
        // one caller run one after another.
        new Thread(task).start();
        try
        {
            // Returns the body, or throws ExecutionException wrapping the IOException, or
            // InterruptedException if the wait is interrupted.
            return task.get();
        }
        catch (Exception e)
        {
            // Both become unchecked; SendSheets catches this and reports false.
            throw new RuntimeException(e);
        }
    }
}
