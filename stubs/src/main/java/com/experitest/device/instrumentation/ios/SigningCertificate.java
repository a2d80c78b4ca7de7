// Stand-in for the maker's device library: a signing certificate (from a .p12 identity).
package com.experitest.device.instrumentation.ios;

import java.util.Date;

public class SigningCertificate {
    /** The certificate, DER encoded in base64. */
    public String key;
    /** The subject's common name. */
    public String name;
    public String alias;
    /** The file (or archive entry) the certificate came from. */
    public String filename;
    /** The date the certificate expires. */
    public Date date;

    public SigningCertificate(String key, String name, String alias, String filename, Date date) {
        this.key = key;
        this.name = name;
        this.alias = alias;
        this.filename = filename;
        this.date = date;
    }
}
