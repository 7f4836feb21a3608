// Stand-in of the learning server's local transaction: the in-memory store has no transactions, so it only traces.
package com.ibm.workplace.elearn.util;

import java.util.logging.Logger;

public class LocalTransaction {

    private static final Logger logger = Logger.getLogger( LocalTransaction.class.getName() );

    public static void begin() {
        logger.fine( "begin" );
    }

    public static void commit() {
        logger.fine( "commit" );
    }

    public static void rollback() {
        logger.fine( "rollback" );
    }
}
