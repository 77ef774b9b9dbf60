/*
 * Holds a file array together with an int index, keeping the array reference as given and checking
 * no bounds.
 */
package app.files;

import java.io.File;

public class FileSet {
    private File[] files;
    private int index;

    public FileSet(File[] files, int index) {
        this.files = files;
        this.index = index;
    }

    public File[] getFiles() {
        return files;
    }

    public int getIndex() {
        return index;
    }
}
