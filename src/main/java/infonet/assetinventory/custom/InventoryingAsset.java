/*
 * Pairs a FixedAsset with an isInventoried flag, which the list adapter uses to strike rows
 * through.
 */
package infonet.assetinventory.custom;

import infonet.assetinventory.database.model.FixedAsset;

public class InventoryingAsset
{
    public FixedAsset Asset;
    public boolean isInventoried;

    public InventoryingAsset(FixedAsset asset, boolean isInventoried)
    {
        Asset = asset;
        this.isInventoried = isInventoried;
    }

}
