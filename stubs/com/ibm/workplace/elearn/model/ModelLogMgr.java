// Stand-in of the learning server's model log manager.
package com.ibm.workplace.elearn.model;

import com.ibm.workplace.util.logging.LogMgr;

public class ModelLogMgr {

    private static final LogMgr logMgr = new LogMgr( "com.ibm.workplace.elearn.model" );

    public static LogMgr get() {
        return logMgr;
    }
}
