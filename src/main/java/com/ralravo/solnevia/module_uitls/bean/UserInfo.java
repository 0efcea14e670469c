/*
 * A serializable account record with getters for every field. Setters exist only for email,
 * company, address, industry, head image and location address. Values keep the reply's string
 * form, so points and the space figures must be parsed before any arithmetic.
 */
package com.ralravo.solnevia.module_uitls.bean;

import java.io.Serializable;

/**
 * Account record from the user-center reply (userInfo); all server values stay as strings, and
 * locationAddress is filled on the device from the last reverse geocode, not by the server.
 */
public class UserInfo implements Serializable {

    /**
     * There is no serialVersionUID, so Java derives one from the class shape, and adding or
     * removing a field changes it.
     */
    public String GUID;
    public String username;
    public String phone;
    public String email;
    public String company;
    public String address;
    public String industry;
    public String points;
    public String invitationCode;
    /**
     * Total and used space are both strings in the same unexplained unit. Parse both the same way
     * before working out free space.
     */
    public String totalSpace;
    public String usedSpace;
    public String headImage;
    public String locationAddress;

    public String getGUID() {
        return GUID;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPoints() {
        return points;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public String getUsedSpace() {
        return usedSpace;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
