/*
 * Signals an unknown or missing caller; it carries only a message.
 */
package com.ibm.workplace.learning.lms.exception;

public class LmsSecurityException extends Exception {

    public LmsSecurityException( String message ) {
        super( message );
    }
}
