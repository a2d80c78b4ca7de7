/*
 * Holds the six yes/no choices of an activation request, fixed at construction. Three are
 * platforms (Android, iOS, BlackBerry) and three are add-ons (non-English OCR, Asian OCR, UFT/QTP
 * add-on), each read through its own getter.
 */
package talberen;

/**
 * A licence activation request: who asks, and for which platforms and add-ons.
 */
public class DeviceProfile {

    private final boolean android;
    private final boolean ios;
    private final boolean blackberry;
    private final boolean nonEnglishOcr;
    private final boolean asianOcr;
    private final boolean uftQtpAddon;

    /**
     * The six booleans sit between the phone number and the company name; swapping two of them
     * compiles without error, so callers must keep this order.
     */
    public DeviceProfile(String email, String phoneNumber, boolean android, boolean ios, boolean blackberry,
            boolean nonEnglishOcr, boolean asianOcr, boolean uftQtpAddon, String companyName, String serialKey,
            String licenseeName, String referenceCode, String purchaseOrder, String note) {
        this.android = android;
        this.ios = ios;
        this.blackberry = blackberry;
        this.nonEnglishOcr = nonEnglishOcr;
        this.asianOcr = asianOcr;
        this.uftQtpAddon = uftQtpAddon;
    }

    public boolean isAndroid() {
        return android;
    }

    public boolean isIos() {
        return ios;
    }

    public boolean isBlackberry() {
        return blackberry;
    }

    public boolean isNonEnglishOcr() {
        return nonEnglishOcr;
    }

    public boolean isAsianOcr() {
        return asianOcr;
    }

    public boolean isUftQtpAddon() {
        return uftQtpAddon;
    }
}
