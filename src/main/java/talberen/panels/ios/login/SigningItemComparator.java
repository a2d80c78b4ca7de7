/*
 * Orders signing certificates by case-sensitive comparison of their toString text. For SigningItem
 * that text is the alias followed by the name, so certificates that share an alias fall into name
 * order.
 */
package talberen.panels.ios.login;

import com.experitest.device.instrumentation.ios.SigningCertificate;

import java.util.Comparator;

class SigningItemComparator implements Comparator {
    final DeveloperProfilePanel owner;

    SigningItemComparator(final DeveloperProfilePanel owner) {
        this.owner = owner;
    }

    public int compareItems(final SigningCertificate o1, final SigningCertificate o2) {

        return o1.toString().compareTo(o2.toString());
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        return compareItems((SigningCertificate) o1, (SigningCertificate) o2);
    }
}
