/*
 * Deletes one call task through the DAO inside a background task and always returns null, so
 * callers get no result to wait on.
 */
package app.calltask.data;

import android.os.AsyncTask;

import r.a.a.d;

/**
 * Deletes a single call task through the DAO on a background thread.
 */
public final class DeleteTaskTask extends AsyncTask<CallTaskEntity, Void, Object> {

    public final CallTaskDao dao;

    public DeleteTaskTask(CallTaskDao dao) {
        this.dao = dao;
    }

    @Override
    public Object doInBackground(CallTaskEntity[] params) {
        // params[0] sits inside the try, so an empty array is caught and logged like a DAO failure
        // instead of reaching the caller.
        try {
            CallTaskEntity task = params[0];
            dao.delete(task);
        } catch (Exception ex) {
            String message = ex.getLocalizedMessage();
            Object[] args = new Object[0];
            d.b(message, args);
        }

        return null;
    }
}
