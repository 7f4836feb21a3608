// Stand-in of the learning server's content import failure.
package com.ibm.learning.lcms.contentimport.delegate;

public class ImportException extends Exception {

    public ImportException( String message ) {
        super( message );
    }

    public ImportException( String message, Throwable cause ) {
        super( message, cause );
    }
}
