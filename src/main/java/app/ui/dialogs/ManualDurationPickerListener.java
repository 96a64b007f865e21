/*
 * Receives the hours, minutes and seconds chosen in the duration dialog of the manual add screen,
 * shows them compactly on the duration button through DialerUtils, and stores the total on the
 * activity as milliseconds in text form.
 */
package app.ui.dialogs;

import android.widget.Button;

import app.ads.ViewIds;
import app.dialer.DialerUtils;

import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;
import ru.zenvotia.autodialer2.views.TimePicker;

public final class ManualDurationPickerListener implements DurationPickerDialog.OnDurationSetListener {

    public final ManuallyAddToCallListActivity activity;

    public ManualDurationPickerListener(ManuallyAddToCallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(TimePicker view, int hours, int minutes, int seconds) {
        // For 0 h 1 min 30 s the stored text is "90000".
        Button button = (Button) activity.viewById(ViewIds.buttonDuration_additemactivity);
        button.setText(DialerUtils.instance.formatDurationCompact(activity.getApplicationContext(), hours, minutes, seconds));
        // Duration is stored in milliseconds
        activity.duration = String.valueOf((hours * 60 * 60 + minutes * 60 + seconds) * 1000);
    }
}
