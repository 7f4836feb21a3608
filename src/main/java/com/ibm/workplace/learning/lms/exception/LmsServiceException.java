/*
 * Wraps failures of server modules; the two-argument form uses the NLS id as its message.
 */
package com.ibm.workplace.learning.lms.exception;

public class LmsServiceException extends Exception {

    public LmsServiceException( Throwable cause ) {
        super( cause );
    }

    public LmsServiceException( String nlsId, Throwable cause ) {
        super( nlsId, cause );
    }
}
