// Stand-in of the learning server's business rule violation, named by its message id.
package com.ibm.workplace.elearn.module;

public class ApplicationBusinessException extends Exception {

    public ApplicationBusinessException( String nlsId ) {
        super( nlsId );
    }

    public String getNLSID() {
        return getMessage();
    }
}
