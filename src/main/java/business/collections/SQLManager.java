package business.collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the statements of the data collections on the embedded Apache Derby database.
 * The database is created in derby.system.home (the working directory by default) with its schema
 * and sample data when it does not exist yet.
 */
public class SQLManager {
    private final String DB_URL = "jdbc:derby:studentsDB;create=true";
    private final String SCHEMA = "/schema.sql";
    private Connection connection;
    private static SQLManager instance;

    /**
     * Constructor (non-public); connects to the database and creates its tables if they are missing.
     */
    private SQLManager() {
        try {
            connection = DriverManager.getConnection(DB_URL);
            if (!connection.getMetaData().getTables(null, "APP", "STUDENT", null).next()) {
                createSchema();
            }
        }
        catch(SQLException | IOException ex) {
            throw new IllegalStateException("Cannot open the database.", ex);
        }
    }

    /**
     * Returns the singleton instance of the manager.
     */
    public static SQLManager getInstance() {
        if (instance == null) {
            instance = new SQLManager();
        }
        return instance;
    }

    /**
     * Executes a query and returns the column values of its first row, or an empty list when it gives no row.
     * 
     * @param sql query to execute.
     * @param params parameters of the query by position.
     */
    public List<Object> executeQuery(String sql, HashMap<Integer, Object> params) {
        List<Object> row = new ArrayList<>();
        try (PreparedStatement stmt = prepare(sql, params, Statement.NO_GENERATED_KEYS); ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(rs.getObject(i));
                }
            }
        }
        catch(SQLException ex) {
            throw new IllegalStateException(ex);
        }
        return row;
    }

    /**
     * Executes an UPDATE or a DELETE statement.
     * 
     * @param sql statement to execute.
     * @param params parameters of the statement by position.
     */
    public void executeUpdate(String sql, HashMap<Integer, Object> params) {
        try (PreparedStatement stmt = prepare(sql, params, Statement.NO_GENERATED_KEYS)) {
            stmt.executeUpdate();
        }
        catch(SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Executes an INSERT statement and returns the ID generated for the new row.
     * 
     * @param sql statement to execute.
     * @param params parameters of the statement by position.
     */
    public int executeAutoincrementInsert(String sql, HashMap<Integer, Object> params) {
        try (PreparedStatement stmt = prepare(sql, params, Statement.RETURN_GENERATED_KEYS)) {
            stmt.executeUpdate();
            try (ResultSet keys = stmt.getGeneratedKeys()) {
                keys.next();
                return keys.getInt(1);
            }
        }
        catch(SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private PreparedStatement prepare(String sql, HashMap<Integer, Object> params, int generatedKeys) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(sql, generatedKeys);
        for (Map.Entry<Integer, Object> param : params.entrySet()) {
            stmt.setObject(param.getKey(), param.getValue());
        }
        return stmt;
    }

    /**
     * Executes the statements of the schema file, separated by semicolons.
     */
    private void createSchema() throws SQLException, IOException {
        try (InputStream in = SQLManager.class.getResourceAsStream(SCHEMA); Statement stmt = connection.createStatement()) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    stmt.executeUpdate(sql);
                }
            }
        }
    }
}
