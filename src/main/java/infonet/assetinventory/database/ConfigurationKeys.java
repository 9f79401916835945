/*
 * Defines a static configuration key string whose value matches its field name.
 */
package infonet.assetinventory.database;

public class ConfigurationKeys {
    public static String AssetInventoryWSAddress = "AssetInventoryWSAddress";
}
