/*
 * Bundles a file to upload with the name the server receives and a media type guessed from that
 * name. RequestParam builds one per file parameter and reads all three fields when it builds a
 * multipart body.
 */
package com.welvitix.http;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;

import okhttp3.MediaType;

/**
 * 待上传的文件：文件、文件名和媒体类型
 */
public class FileWrapper implements Serializable {

    public File file;
    public String fileName;
    /**
     * Transient fields are skipped by Java serialization, so a deserialized wrapper keeps file and
     * fileName but has a null mediaType.
     */
    public transient MediaType mediaType;

    public FileWrapper(File file) {
        this(file, file.getName());
    }

    public FileWrapper(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
        // The guess goes by extension. "photo.png" gives image/png, while an unknown extension
        // gives null and falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(fileName);
        this.mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
