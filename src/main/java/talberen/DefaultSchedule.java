package talberen;

import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;

import org.joda.time.DateTime;

/**
 * A reservation made without the reservation dialog: from now for the given minutes (the default
 * reservation length when none is given). Whether the device opens once reserved follows the
 * user's Open Device preference, as in the dialog.
 */
class DefaultSchedule implements LicenseInfo {

    private final DateTime startTime;
    private final DateTime endTime;

    DefaultSchedule() {
        this(CommandFactory.defaultDuration);
    }

    DefaultSchedule(int minutes) {
        // The start is the moment of construction, not of use; for example, 30 minutes created at
        // 10:00 ends at 10:30.
        startTime = new DateTime();
        endTime = startTime.plusMinutes(minutes);
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    /**
     * Read on each call, so a preference change after construction takes effect.
     */
    public boolean isLicenseValid() {
        return UserPreferences.getInstance().getBoolean(SettingsKey.OPEN_DEVICE);
    }

    public boolean isEvaluation() {
        return false;
    }

    /**
     * Expired from the end time on; an end equal to now already counts as expired.
     */
    public boolean isExpired() {
        return !endTime.isAfterNow();
    }
}
