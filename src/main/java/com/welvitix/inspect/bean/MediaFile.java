package com.welvitix.inspect.bean;

/**
 * A photo or sound recording kept for one check item of an inspection task, stored in MEDIA_FILE.
 * mediaType is a MediaType ordinal; is_uploaded is 1 once the file has reached the server.
 */
public class MediaFile {

    private Long id;
    private Long taskId;
    private Long pointId;
    private Long checkItemId;
    private int mediaType;
    private String path;
    private int is_uploaded;

    public MediaFile() {
    }

    public MediaFile(Long id) {
        this.id = id;
    }

    public MediaFile(Long id, Long taskId, Long pointId, Long checkItemId, int mediaType, String path, int is_uploaded) {
        this.id = id;
        this.taskId = taskId;
        this.pointId = pointId;
        this.checkItemId = checkItemId;
        this.mediaType = mediaType;
        this.path = path;
        this.is_uploaded = is_uploaded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getPointId() {
        return pointId;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public Long getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(Long checkItemId) {
        this.checkItemId = checkItemId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIs_uploaded() {
        return is_uploaded;
    }

    public void setIs_uploaded(int is_uploaded) {
        this.is_uploaded = is_uploaded;
    }
}
