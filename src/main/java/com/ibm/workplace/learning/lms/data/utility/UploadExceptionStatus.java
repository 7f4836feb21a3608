/*
 * Import failure kinds: the package is already imported, or the import itself failed.
 */
package com.ibm.workplace.learning.lms.data.utility;

public enum UploadExceptionStatus {
    DUPLICATE_PACKAGE_EXCEPTION, IMPORT_EXCEPTION
}
