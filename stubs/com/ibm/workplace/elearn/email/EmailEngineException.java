// Stand-in of the learning server's mail engine failure.
package com.ibm.workplace.elearn.email;

public class EmailEngineException extends Exception {

    public EmailEngineException( String message ) {
        super( message );
    }
}
