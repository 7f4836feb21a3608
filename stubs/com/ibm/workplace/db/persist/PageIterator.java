// Stand-in of the learning server's paged query result: pages of rows over a list, starting before the first page.
package com.ibm.workplace.db.persist;

import java.util.List;

public class PageIterator {

    private final List rows;
    private final int pageSize;
    private int currentPageNum = -1;

    public PageIterator( List rows, int pageSize ) {
        this.rows = rows;
        this.pageSize = pageSize;
    }

    public int getNumRecs() {
        return rows.size();
    }

    public void setCurrentPageNum( int currentPageNum ) {
        this.currentPageNum = currentPageNum;
    }

    public boolean hasNextPage() {
        return ( currentPageNum + 1 ) * pageSize < rows.size();
    }

    public RowSet getNextPage() throws MappingException {
        if ( !hasNextPage() ) {
            throw new MappingException( "No page after page " + currentPageNum );
        }
        currentPageNum++;
        int from = currentPageNum * pageSize;
        return new RowSet( rows.subList( from, Math.min( from + pageSize, rows.size() ) ) );
    }
}
