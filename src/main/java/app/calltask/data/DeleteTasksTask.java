/*
 * Deletes every call task in a list through the DAO inside a background task, one delete per
 * entity, and always returns null.
 */
package app.calltask.data;

import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

import r.a.a.d;

/**
 * Deletes each call task of a list through the DAO on a background thread.
 */
public final class DeleteTasksTask extends AsyncTask<List<CallTaskEntity>, Void, Object> {

    public final CallTaskDao dao;

    public DeleteTasksTask(CallTaskDao dao) {
        this.dao = dao;
    }

    @Override
    public Object doInBackground(List[] params) {
        try {
            List tasks = params[0];

            Iterator iterator = tasks.iterator();

            // A throw on one row ends the loop: rows before it stay deleted and later rows are not
            // tried. An empty list deletes nothing, and a null list is caught.
            while (iterator.hasNext()) {
                CallTaskEntity calltask = (CallTaskEntity) iterator.next();
                dao.delete(calltask);
            }
        } catch (Exception ex) {
            String message = ex.getLocalizedMessage();
            Object[] args = new Object[0];
            d.b(message, args);
        }
        return null;
    }
}
