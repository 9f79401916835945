package infonet.assetinventory.database.schema;

/**
 * Common base of the table descriptions; each one declares its own name, columns and SQL.
 */
public abstract class BaseTable {
}
