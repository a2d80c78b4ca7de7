/*
 * A signing certificate copied so that the combo box shows it as its alias and name joined by one
 * space. SigningItemComparator sorts by this same text.
 */
package talberen.panels.ios.login;

import com.experitest.device.instrumentation.ios.SigningCertificate;

import java.util.Date;

class SigningItem extends SigningCertificate {
    final DeveloperProfilePanel owner;

    SigningItem(final DeveloperProfilePanel owner, final String key, final String name, final String alias, final String filename, final Date date) {
        super(key, name, alias, filename, date);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return this.alias + " " + this.name;
    }
}
