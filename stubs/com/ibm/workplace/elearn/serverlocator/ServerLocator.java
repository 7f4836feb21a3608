// Stand-in of the learning server's server locator: the registered servers, in memory.
package com.ibm.workplace.elearn.serverlocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerLocator {

    public static final String SERVICE_NAME = "com.ibm.workplace.elearn.serverlocator.ServerLocator";

    private final List servers = new ArrayList();

    public synchronized void registerServer( ServerBean server ) {
        servers.add( server );
    }

    public synchronized List findServersByType( int serverType ) {
        List found = new ArrayList();
        for ( Iterator iter = servers.iterator(); iter.hasNext(); ) {
            ServerBean server = (ServerBean) iter.next();
            if ( server.getServerType() == serverType ) {
                found.add( server );
            }
        }
        return found;
    }
}
