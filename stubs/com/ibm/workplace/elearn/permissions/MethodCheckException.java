// Stand-in of the learning server's permission check failure, named by its message id.
package com.ibm.workplace.elearn.permissions;

public class MethodCheckException extends Exception {

    public MethodCheckException( String nlsId ) {
        super( nlsId );
    }

    public String getNLSID() {
        return getMessage();
    }
}
