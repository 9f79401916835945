/*
 * Defines the link table that pairs a team with a worker, one row per pairing, with foreign keys
 * to TeamDefinition and Worker. It has no primary key or unique constraint, so nothing in the
 * schema stops the same pair from being stored twice.
 */
package infonet.assetinventory.database.schema;

public class TeamRelationTable extends BaseTable {
    public static final String TABLE_NAME = "TeamRelation";

    public static final String COLUMN_NAME_TEAM_DEFINITION_ID = "TeamDefinitionID";
    public static final String COLUMN_NAME_WORKER_ID = "WorkerID";

    public static final String[] ALL_COLUMNS = new String[] {
            COLUMN_NAME_TEAM_DEFINITION_ID,
            COLUMN_NAME_WORKER_ID,
    };

    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE TeamRelation (TeamDefinitionID INTEGER,WorkerID INTEGER,FOREIGN KEY(TeamDefinitionID) REFERENCES TeamDefinition(ID),FOREIGN KEY(WorkerID) REFERENCES Worker(ID) )";

    public static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String SQL_CLEAR_ALL_DATA = "DELETE FROM " + TABLE_NAME;
}
