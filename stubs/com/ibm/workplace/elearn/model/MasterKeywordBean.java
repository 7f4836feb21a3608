// Stand-in of the learning server's master keyword row.
package com.ibm.workplace.elearn.model;

public class MasterKeywordBean {

    private final String keyword;

    public MasterKeywordBean( String keyword ) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
