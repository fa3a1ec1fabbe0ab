/*
 * Plain mutable bean for one STORE_LOCATION row, read and written by StoreLocationDao through its
 * getters, setters and four-argument constructor.
 */
package com.welvitix.goodsinventory.bean;

/**
 * 货位: one storage location of a store, kept in the STORE_LOCATION table.
 */
public class StoreLocation {
    /**
     * Local row key, null until the row is inserted; storeLocationId is a separate int column that
     * can never be null in the table.
     */
    private Long id;
    private int storeLocationId;
    private String locationName;
    private String locationCode;

    public StoreLocation() {
    }

    public StoreLocation(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the STORE_LOCATION columns, which StoreLocationDao.readEntity relies
     * on when it builds instances from a cursor.
     */
    public StoreLocation(Long id, int storeLocationId, String locationName, String locationCode) {
        this.id = id;
        this.storeLocationId = storeLocationId;
        this.locationName = locationName;
        this.locationCode = locationCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStoreLocationId() {
        return storeLocationId;
    }

    public void setStoreLocationId(int storeLocationId) {
        this.storeLocationId = storeLocationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
