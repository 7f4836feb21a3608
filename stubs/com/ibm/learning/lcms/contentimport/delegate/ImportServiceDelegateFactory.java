// Stand-in of the learning server's content import factory.
package com.ibm.learning.lcms.contentimport.delegate;

public class ImportServiceDelegateFactory {

    public static final ImportServiceDelegateFactory INSTANCE = new ImportServiceDelegateFactory();

    public ImportServiceDelegate create() {
        return new ImportServiceDelegate();
    }
}
