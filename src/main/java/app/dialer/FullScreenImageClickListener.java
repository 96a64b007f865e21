/*
 * Opens the FullScreenImage activity, using the owning FileDialog's activity both to build the
 * intent and to start it; the clicked view is ignored and no extras are passed.
 */
package app.dialer;

import android.content.Intent;
import android.view.View;

import ru.zenvotia.autodialer2.activities.FullScreenImage;

public final class FullScreenImageClickListener implements View.OnClickListener {
    public final FileDialog owner;

    public FullScreenImageClickListener(FileDialog fileDialog) {
        this.owner = fileDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, FullScreenImage.class);
        // setFlags replaces every existing flag instead of adding one, so NEW_TASK is the only
        // flag on this launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.activity.startActivity(intent);
    }
}
