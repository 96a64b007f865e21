package app.calllist.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;

import app.calltask.data.CallTaskEntity;
import app.calltask.data.CallTaskViewModel;
import app.calltask.data.DeleteTaskTask;

import ru.zenvotia.autodialer2.activities.EditItemInCallList;

/**
 * Handles a choice in a call task's dialog. The index which selects the action.
 */
public final class ItemActionListener implements DialogInterface.OnClickListener {

    public final CallTaskEntity callTask;
    public final Context context;
    public final CallListFragment owner;

    public ItemActionListener(CallListFragment owner, CallTaskEntity callTask, Context context) {
        this.owner = owner;
        this.callTask = callTask;
        this.context = context;
    }

    // Option 0 deletes the task, option 1 opens it for editing
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Indexes other than 0 and 1 do nothing. Only option 0 cancels the dialog here.
        if (which != 0) {
            Intent intent;
            if (which == 1) {
                intent = new Intent(context, EditItemInCallList.class);
                // The whole task travels to the edit screen as JSON under this extra key.
                intent.putExtra("extra_json_to_action_activity", new Gson().toJson(callTask));
                context.startActivity(intent);
                Context context = this.context;
                // The owner's editReceiver is registered after the screen starts, listening for
                // the edit reply action. This happens again on every edit choice.
                context.registerReceiver(owner.editReceiver, new IntentFilter("ru.zenvotia.autodialer2.REPLY_EXTRA_EDIT_ITEM"));
            }

        } else {
            CallTaskViewModel calltaskViewModel = CallListFragment.getCalltaskViewModel(owner);

            CallTaskEntity callTask = this.callTask;
            // The same entity is passed to DeleteTaskTask with the view model's DAO.
            new DeleteTaskTask(calltaskViewModel.callTaskDao).execute(callTask);

            dialogInterface.cancel();
        }
    }
}
