// Stand-in of the learning server's system failure, named by its message id.
package com.ibm.workplace.elearn.module;

public class SystemBusinessException extends Exception {

    public SystemBusinessException( String nlsId ) {
        super( nlsId );
    }

    public String getNLSID() {
        return getMessage();
    }
}
