/*
 * Lists the phone vendors offered in the USB driver dialog, each constant carrying the download
 * address for that vendor's driver, which getUrl returns. The declaration order is the order in
 * which UsbDriverDialog lays out the vendor links.
 */
package talberen;

/**
 * Vendor names of the phone 
 * 
 *
 */
enum DriverVendor {
    SAMSUNG ("http://drivers.example/SAMSUNG_USB_Driver_for_Mobile_Phones.exe"),
    AMAZON ("http://drivers.example/KindleDrivers.exe"),
    HTC ("http://drivers.example/HTC_USB_Driver_for_Mobile_Phones.exe"),
    XIAOMI ("http://drivers.example/MiInst.exe"),
    LG ("http://drivers.example/LG_USB_Driver_for_Mobile_Phones.exe"),
    SONY ("http://developer.sonymobile.com/downloads/drivers"),
    NEXUS ("http://drivers.example/usb_driver.zip"),
    OTHERS ("http://developer.android.com/tools/extras/oem-usb.html#Drivers");

    DriverVendor(String url) {
        this.url = url;
    } 
    // end of DriverVendor()

    public String getUrl() {
        return url;
    } 
    // end of getUrl()

    private String url;
} // end of DriverVendor
