// Stand-in of the learning server's persistence mapping failure.
package com.ibm.workplace.db.persist;

public class MappingException extends Exception {

    public MappingException( String message ) {
        super( message );
    }
}
