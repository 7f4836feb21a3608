// Stand-in of the learning server's log manager: logs through java.util.logging.
package com.ibm.workplace.util.logging;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogMgr {

    private final Logger logger;

    public LogMgr( String name ) {
        logger = Logger.getLogger( name );
    }

    public void error( String messageId, String feature, Object[] args, Throwable ex ) {
        logger.log( Level.SEVERE, messageId + " [" + feature + "] " + Arrays.toString( args ), ex );
    }
}
