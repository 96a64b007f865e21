/*
 * Writes a list of call tasks to a fixed-name CSV file on a background thread while a progress
 * dialog is shown. onPreExecute opens the dialog, and doInBackground writes a header row and then
 * one row per task in the column order numberB, ext_number, repetitions, duration, sim_id.
 * onPostExecute then closes the dialog and shows a success or failure toast based on the returned
 * Boolean. ImportCsvTask reads the columns back in this same order, by index 0 to 4.
 */
package app.calltask.data;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import r.a.a.d;

import ru.zenvotia.autodialer2.R;

import app.ads.ViewIds;
import app.dialer.CsvWriter;

/**
 * Task to export task list into a CSV file.
 */
public final class ExportCsvTask extends AsyncTask<String, Void, Object> {

    public androidx.appcompat.app.AlertDialog progressDialog;
    public final AppCompatActivity activity;
    public final List<CallTaskEntity> tasks;
    public final String directory;

    /**
     * Each call with true builds a fresh dialog and keeps it in progressDialog, so a later call
     * with false dismisses that dialog. A call with false before any dialog exists does nothing.
     * Any exception here is caught, so the dialog never stops the export.
     */
    public final void showProgress(boolean showing) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setView(R.layout.progress_dialog);
            if (showing) {
                this.progressDialog = builder.create();
                this.progressDialog.show();
                if (this.progressDialog.isShowing()) {
                    TextView loading_msg = (TextView) this.progressDialog.findViewById(ViewIds.loading_msg);
                    loading_msg.setText(this.activity.getString(R.string.exporting));
                }
            } else if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ex) {
            String message = ex.getLocalizedMessage();
            Object[] args = new Object[0];
            d.b(message, args);
        }
    }

    public ExportCsvTask(AppCompatActivity activity, List<CallTaskEntity> list, String directory) {
        this.activity = activity;
        this.tasks = list;
        this.directory = directory;
    }

    @Override
    public Object doInBackground(String[] args) {
        // Missing parent folders are created first. The file is then created or, through
        // FileWriter, truncated, so each export replaces the previous autodialer.csv in that
        // directory.
        File dir = new File(this.directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "autodialer.csv");
        boolean success = false;
        try {
            file.createNewFile();
            CsvWriter writer = new CsvWriter(new FileWriter(file));
            writer.writeNext(new String[]{"numberB", "ext_number", "repetitions", "duration", "sim_id"});

            for (int i = 0; i < tasks.size(); ++i) {
                writer.writeNext(new String[]{tasks.get(i).getNumberB(),
                        tasks.get(i).getExtNumber(),
                        tasks.get(i).getRepetitions(),
                        tasks.get(i).getDuration(),
                        tasks.get(i).getSimId()
                });
            }

            writer.getWriter().flush();
            writer.getWriter().close();

            // Reached only when every row was written and the writer closed. Any exception on the
            // way leaves success false, and the failure toast is shown.
            success = true;
        } catch (Exception ex) {
            success = false;
        }

        return success;
    }

    @Override
    public void onPostExecute(Object result) {
        boolean success = (boolean) result;
        this.showProgress(false);
        Toast.makeText(this.activity, this.activity.getString(success ? R.string.export_successful : R.string.export_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPreExecute() {
        this.showProgress(true);
    }
}
