/*
 * Stand-in for the asset inventory web service, for runs and tests on this machine only. It
 * serves the calls of AssetInventoryWSClient on 127.0.0.1 from the JSON data file beside it
 * (one array for each list call), looks GetFixedAsset up by InventoryNo and keeps the sheets that
 * SendSheets receives, printing them too. Start it with:
 *   mvn -B -q test-compile exec:java -Dexec.args="8080"
 */
package wsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssetInventoryWSStub
{
	public static final String DATA_FILE = "stubs/server/assetinventory-data.json";

	/** Every sheet received through SendSheets, in the order of arrival. */
	public final List<JSONObject> ReceivedSheets = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final JSONObject data;
	private final HttpServer server;

	public AssetInventoryWSStub(int port, String dataFile) throws IOException, JSONException
	{
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::Handle);
	}

	public void Start()
	{
		server.start();
	}

	public void Stop()
	{
		server.stop(0);
	}

	public String Address()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void Handle(HttpExchange exchange) throws IOException
	{
		String call = exchange.getRequestURI().getPath().substring(1);
		boolean post = "POST".equals(exchange.getRequestMethod());
		int status = 200;
		String answer;

		try
		{
			if (post && call.equals("SendSheets"))
			{
				JSONArray sheets = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				for (int i = 0; i < sheets.length(); i++)
				{
					ReceivedSheets.add(sheets.getJSONObject(i));
				}
				System.out.println("SendSheets: " + sheets);
				answer = "true";
			}
			else if (!post && call.equals("GetFixedAsset"))
			{
				answer = FindAsset(Parameter(exchange, "identifier"));
			}
			else if (!post && data.has(call))
			{
				answer = data.getJSONArray(call).toString();
			}
			else
			{
				status = 404;
				answer = "Unknown call: " + call;
			}
		}
		catch (JSONException e)
		{
			status = 400;
			answer = e.getMessage();
		}

		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream o = exchange.getResponseBody())
		{
			o.write(bytes);
		}
	}

	private String FindAsset(String inventoryNo) throws JSONException
	{
		JSONArray assets = data.getJSONArray("GetFixedAssetList");
		for (int i = 0; i < assets.length(); i++)
		{
			if (assets.getJSONObject(i).getString("InventoryNo").equals(inventoryNo))
			{
				return assets.getJSONObject(i).toString();
			}
		}
		return "null";
	}

	private static String Parameter(HttpExchange exchange, String name)
	{
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				if (pair.startsWith(name + "="))
				{
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		AssetInventoryWSStub stub = new AssetInventoryWSStub(port, args.length > 1 ? args[1] : DATA_FILE);
		stub.Start();
		System.out.println("Asset inventory web service stand-in at " + stub.Address());
	}
}
