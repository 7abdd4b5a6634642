/*
 * Holds the Fre folder path under the documents storage directory, computed once when the class
 * loads.
 */
package app.mivero;

import app.util.StoragePaths;

import android.os.Environment;

public class FreDirectory {
    public static final String frePath = StoragePaths.getStorageDirectory(Environment.DIRECTORY_DOCUMENTS)
            + "/Ola/Fre";
}
