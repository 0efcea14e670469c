/*
 * Serializable pair of a file name and a file path, set together by the constructor and changeable
 * afterwards through setters.
 */
package file.model;

import java.io.Serializable;

public class LocalFile implements Serializable {

    public String filename;
    public String filepath;

    public LocalFile(String filename, String filepath) {
        this.filename = filename;
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    @Override
    public String toString() {
        return "LocalFile [filename=" + filename + ", filepath=" + filepath + "]";
    }
}
