// Stand-in of the learning server's duplicate item violation.
package com.ibm.workplace.elearn.module;

public class DuplicateException extends ApplicationBusinessException {

    public DuplicateException( String nlsId ) {
        super( nlsId );
    }
}
