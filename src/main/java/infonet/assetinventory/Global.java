/*
 * Holds shared state: a repository built from App.Context when Global first loads, and the current
 * sheet.
 */
package infonet.assetinventory;

import infonet.assetinventory.database.AssetInventoryRepository;
import infonet.assetinventory.database.model.InventorySheetHeader;

public class Global 
{
	public static final AssetInventoryRepository r = new AssetInventoryRepository(App.Context); 

	public static InventorySheetHeader Sheet = null;
}
