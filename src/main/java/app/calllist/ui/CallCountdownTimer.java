/*
 * Drives the countdown before each automatic call in DialerFragment: every tick shows the whole
 * seconds left on the timer button, and the finish either dials or ends the procedure. An empty
 * phone number field stops the procedure at any tick and at the finish. After dialing, the
 * remaining call count kept by the object from d.o is lowered by one and shown on the repeat
 * button, and fragment.onCallPlaced is called last.
 */
package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import app.ads.ViewIds;
import app.dialer2.Countdown;

import q.m.i.d;

import ru.zenvotia.autodialer2.R;

public final class CallCountdownTimer extends Countdown {

    public final DialerFragment fragment;

    /**
     * The seconds argument is not used. Only millisInFuture and countDownInterval reach Countdown.
     */
    public CallCountdownTimer(DialerFragment fragment, long seconds, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        AutoCompleteTextView phoneNumber = (AutoCompleteTextView) fragment.getRootView().findViewById(ViewIds.phonenumber);
        // An empty number field ends the procedure instead of dialing. The toast is shown only
        // when a context is still present.
        if (phoneNumber.getText() == null || phoneNumber.getText().length() == 0) {
            Context it = fragment.getContext();
            if (it != null) Toast.makeText(it, it.getString(R.string.phone_number_is_missing), Toast.LENGTH_LONG).show();
            fragment.stopCallProcedure(fragment.getRootView());
            return;
        }

        Context context = fragment.getContext();
        // Without a context neither the call nor the count update happens, and the procedure is
        // not stopped either.
        if(context != null) {
            fragment.makeCall(context);

            // Shows the remaining number of calls and stores the decremented count
            String buttonText = fragment.getString(R.string.number_of_calls_colon) + "  " + (d.o(fragment.requireContext()).getRemainsOfCalls() - 1);
            View view = fragment.getRootView();
            Button button = (Button) view.findViewById(ViewIds.buttonNumberOfRepeated);
            button.setText(buttonText);
            // Both the button text and the stored value come from the count read before this
            // write, so 5 remaining shows 4 and stores 4.
            d.o(fragment.requireContext()).setRemainsOfCalls(d.o(fragment.requireContext()).getRemainsOfCalls() - 1);

            fragment.onCallPlaced();
        }
    }

    /**
     * Integer division drops the fraction, so 4999 ms left shows 4.
     */
    @Override
    public void onTick(long millis) {
        ((Button) this.fragment.getRootView().findViewById(ViewIds.countdownTimer)).setText(String.valueOf(millis / 1000));
        AutoCompleteTextView phoneNumber = (AutoCompleteTextView) this.fragment.findCachedViewById(ViewIds.phonenumber);
        if (phoneNumber.getText().length() == 0) {
            this.fragment.stopCallProcedure(this.fragment.getRootView());
        }
    }
}
