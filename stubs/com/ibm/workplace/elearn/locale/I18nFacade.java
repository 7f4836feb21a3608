// Stand-in of the learning server's translation facade: texts from a resource bundle on the class path.
package com.ibm.workplace.elearn.locale;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18nFacade {

    private final String bundleName;

    public I18nFacade( String folder, String name ) {
        bundleName = folder + "/" + name;
    }

    public String getString( Locale locale, String key ) {
        return ResourceBundle.getBundle( bundleName, locale ).getString( key );
    }
}
