/*
 * Groups one AddressComponent, a formatted address string and a Location into a single record. The
 * constructor stores the three references directly, and the getters return those same objects, so
 * changing a returned AddressComponent or Location changes the one held here.
 */
package com.ralravo.locaspacepro.data.geocodedata;

public class Result {
    public AddressComponent addressComponent;
    public String formatted_address;
    public Location location;

    public Result(AddressComponent addressComponent, String formatted_address, Location location) {
        this.addressComponent = addressComponent;
        this.formatted_address = formatted_address;
        this.location = location;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public Location getLocation() {
        return location;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
