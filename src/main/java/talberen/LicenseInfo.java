/*
 * Read-only view of a license: its time window and status flags.
 */
package talberen;

import org.joda.time.DateTime;

public interface LicenseInfo {
    DateTime getStartTime();

    DateTime getEndTime();

    boolean isLicenseValid();

    boolean isEvaluation();

    boolean isExpired();
}
