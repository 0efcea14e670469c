/*
 * A mutable row bean with a getter and setter for the name, the path and the checked flag.
 */
package com.ralravo.solnevia.module_uitls.bean;

/**
 * Row model of a list of files with a check box: the file's name, its absolute path and whether it
 * is the checked one.
 */
public class ItemTextCheckBox {
    public String name;
    public String absPath;
    /**
     * Rows start unchecked. Nothing here keeps a single row checked; that rests with whoever sets
     * the flags.
     */
    public boolean checked = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
