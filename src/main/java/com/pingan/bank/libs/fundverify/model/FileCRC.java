package com.pingan.bank.libs.fundverify.model;

import java.util.List;

/**
 * The expected files of the package, read from the "file" asset.
 */
public class FileCRC {

    /**
     * There is no setter, so this stays null unless it is filled reflectively, for example when
     * the list is absent.
     */
    private List<FileEntry> files;

    public List<FileEntry> getFiles() {
        return files;
    }
}
