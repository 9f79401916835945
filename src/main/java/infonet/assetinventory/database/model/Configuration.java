/*
 * Holds one text key paired with one text value, with no logic, parsing or checks.
 */
package infonet.assetinventory.database.model;

public class Configuration {
    public String Key;
    public String Value;
}
