/*
 * A mutable settings bean for a meter connection: the media that reaches it, its HDLC addressing,
 * authentication, security, system title and its object collection. Unless set, it uses no
 * authentication, no security, DLMS start protocol, client address 16, physical address 1, logical
 * address 0 and a wait time of 5. The getters return the stored references as they are.
 */
package meldarix;

import gurux.common.IGXMedia;
import gurux.dlms.enums.Authentication;
import gurux.dlms.enums.Security;
import gurux.dlms.manufacturersettings.HDLCAddressType;
import gurux.dlms.manufacturersettings.StartProtocolType;
import gurux.dlms.objects.GXDLMSObjectCollection;

/**
 * The meter MeterSDK talks to: its addresses, authentication, the media that reaches it and the
 * objects read from its association view.
 */
public class GXDevice {
    /**
     * Null until setMedia is called; nothing in this class opens or checks it.
     */
    private IGXMedia media;
    private String manufacturer = "";
    private int waitTime = 5;
    private Authentication authentication = Authentication.NONE;
    /**
     * Empty by default, which goes with the default authentication of NONE.
     */
    private String password = "";
    private StartProtocolType startProtocol = StartProtocolType.DLMS;
    /**
     * Default client address, used unless setClientAddress replaces it.
     */
    private int clientAddress = 16;
    private HDLCAddressType addressType = HDLCAddressType.DEFAULT;
    private int physicalAddress = 1;
    private int logicalAddress = 0;
    private Security security = Security.NONE;
    private String systemTitle = "";
    /**
     * Starts empty; getObjects returns this same collection, so objects added through it are kept
     * on the device.
     */
    private GXDLMSObjectCollection objects = new GXDLMSObjectCollection();

    public IGXMedia getMedia() {
        return media;
    }

    public void setMedia(IGXMedia media) {
        this.media = media;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public StartProtocolType getStartProtocol() {
        return startProtocol;
    }

    public void setStartProtocol(StartProtocolType startProtocol) {
        this.startProtocol = startProtocol;
    }

    public int getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(int clientAddress) {
        this.clientAddress = clientAddress;
    }

    public HDLCAddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(HDLCAddressType addressType) {
        this.addressType = addressType;
    }

    public int getPhysicalAddress() {
        return physicalAddress;
    }

    public void setPhysicalAddress(int physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public int getLogicalAddress() {
        return logicalAddress;
    }

    public void setLogicalAddress(int logicalAddress) {
        this.logicalAddress = logicalAddress;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public GXDLMSObjectCollection getObjects() {
        return objects;
    }

    public void setObjects(GXDLMSObjectCollection objects) {
        // Replaces the whole collection reference; a collection obtained earlier from getObjects
        // is no longer the device's.
        this.objects = objects;
    }
}
