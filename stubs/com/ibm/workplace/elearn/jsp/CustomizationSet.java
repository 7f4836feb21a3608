// Stand-in of the learning server's customization set: where its texts lie below "resources".
package com.ibm.workplace.elearn.jsp;

public class CustomizationSet {

    public static final String TEXTPATH = "/text";
}
