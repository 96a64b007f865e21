/*
 * Takes the hours, minutes and seconds set in the duration dialog of the call task edit screen,
 * shows them in compact form on the duration button through DialerUtils, and stores their total on
 * the activity as a millisecond string; 1 h 2 min 3 s becomes "3723000".
 */
package app.ui.dialogs;

import android.widget.Button;

import app.ads.ViewIds;
import app.dialer.DialerUtils;

import ru.zenvotia.autodialer2.activities.EditItemInCallList;
import ru.zenvotia.autodialer2.views.TimePicker;

public final class EditDurationListener implements DurationPickerDialog.OnDurationSetListener {

    public final EditItemInCallList activity;

    public EditDurationListener(EditItemInCallList activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(TimePicker view, int hours, int minutes, int seconds) {
        Button button = (Button) activity.findViewCached(ViewIds.buttonDuration_additemactivity);
        button.setText(DialerUtils.instance.formatDurationCompact(activity.getApplicationContext(), hours, minutes, seconds));
        // Duration is stored in milliseconds
        activity.duration = String.valueOf((hours * 60 * 60 + minutes * 60 + seconds) * 1000);
    }

}
