// Stand-in of the learning server's service locator: one in-memory instance per service class name.
package com.ibm.workplace.elearn.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

    private static final Map services = new HashMap();

    public static synchronized Object getService( String serviceName ) throws ServiceException {
        Object service = services.get( serviceName );
        if ( null == service ) {
            try {
                service = Class.forName( serviceName ).getDeclaredConstructor().newInstance();
            }
            catch ( ReflectiveOperationException ex ) {
                throw new ServiceException( "Unknown service: " + serviceName, ex );
            }
            services.put( serviceName, service );
        }
        return service;
    }
}
