// Stand-in of the learning server's row set: rows of named columns, starting before the first row.
package com.ibm.workplace.db.persist;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class RowSet {

    private final List rows;
    private int position = -1;

    public RowSet( List rows ) {
        this.rows = rows;
    }

    public boolean next() throws SQLException {
        return ++position < rows.size();
    }

    public int getInt( String column ) throws SQLException {
        return ( (Integer) value( column ) ).intValue();
    }

    public String getString( String column ) throws SQLException {
        return (String) value( column );
    }

    private Object value( String column ) throws SQLException {
        if ( position < 0 || position >= rows.size() ) {
            throw new SQLException( "No current row" );
        }
        Map row = (Map) rows.get( position );
        if ( !row.containsKey( column ) ) {
            throw new SQLException( "Unknown column: " + column );
        }
        return row.get( column );
    }
}
