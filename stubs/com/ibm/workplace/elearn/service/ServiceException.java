// Stand-in of the learning server's service lookup failure.
package com.ibm.workplace.elearn.service;

public class ServiceException extends Exception {

    public ServiceException( String message, Throwable cause ) {
        super( message, cause );
    }
}
