/*
 * Reads call tasks from a CSV file on a background thread and replaces the task list with them,
 * optionally capping how many rows count. onPreExecute shows a progress dialog and fetches the
 * activity's CallTaskViewModel. doInBackground parses each data row into a CallTaskEntity, clears
 * the old tasks and hands the new ones to an ImportItemCoroutine. onPostExecute closes the dialog,
 * reports the outcome and asks the view model to refresh names. rowCount and limitReached are set
 * during parsing and read afterwards to build the message.
 */
package app.calltask.data;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import k.a.o0;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import r.a.a.d;

import ru.zenvotia.autodialer2.R;

import app.ads.ViewIds;
import app.dialer.CsvReader;
import app.dialer.PremiumHelper;

/**
 * Task to import task list from a CSV file.
 */
public final class ImportCsvTask extends AsyncTask<String, Void, Object> {

    public androidx.appcompat.app.AlertDialog progressDialog;
    public CallTaskViewModel viewModel;
    public final AppCompatActivity activity;
    public final File file;
    /**
     * Counts every data row read after the header, including rows later skipped for having fewer
     * than five fields or an empty number. It also serves as the position given to each imported
     * task.
     */
    public long rowCount;
    public boolean limitReached;
    public boolean unlimited = true;
    public boolean refreshList;
    public final int maxRows;

    /**
     * Works the same way as the export dialog: true builds and stores a new dialog, and false
     * dismisses the stored one if there is one. Exceptions are caught, so the import continues.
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
                    loading_msg.setText(this.activity.getString(R.string.importing));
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

    public ImportCsvTask(AppCompatActivity activity, File file, boolean refreshList, int maxRows, boolean unlimited) {

        this.activity = activity;
        this.file = file;
        this.refreshList = refreshList;
        this.unlimited = unlimited;
        this.maxRows = maxRows;
    }

    @Override
    public Object doInBackground(String[] args) {
        boolean success = false;
        try (FileReader fileReader = new FileReader(this.file)) {
            CsvReader reader = new CsvReader(fileReader);
            ArrayList<CallTaskEntity> importArray = new ArrayList<>();
            // the first record is the header row
            reader.readRecord();

            while (true) {
                String[] line = reader.readRecord();
                if (line == null) {
                    break;
                }

                ++this.rowCount;

                // Rows with fewer than five fields are skipped but still counted in rowCount, so
                // the positions of later tasks leave a gap.
                if (line.length > 4) {
                    // Keeps only digits, plus, star and hash; for example "+7 (495) 123-45-67"
                    // becomes "+74951234567". A null field becomes empty, and such a row is
                    // dropped below.
                    String numberB = line[0] == null ? "" : Pattern.compile("[^0-9+*#]").matcher(line[0]).replaceAll("");

                    String repetitions = line[2];
                    // Repetitions that are null, empty after q.t.f.q, or not all digits fall back
                    // to "1". A digit string past the int range makes parseInt throw, and the
                    // whole import then fails, leaving the list as it was.
                    if (repetitions != null && q.t.f.q(repetitions).toString().length() != 0) {
                        if (!Pattern.compile("\\d+").matcher(repetitions).matches() || Integer.parseInt(repetitions) < 0) {
                            repetitions = "1";
                        }
                    } else {
                        repetitions = "1";
                    }

                    // Duration follows the repetitions rules but falls back to "-1" instead of
                    // "1". An oversized digit string here also makes the whole import fail.
                    String duration = line[3];
                    if (duration != null && q.t.f.q(duration).toString().length() != 0) {
                        if (!Pattern.compile("\\d+").matcher(duration).matches() || Integer.parseInt(duration) < 0) {
                            duration = "-1";
                        }
                    } else {
                        duration = "-1";
                    }

                    String sim_id = line[4];
                    // Only a value whose digits parse to exactly 1 is kept as written, so "1" and
                    // "01" stay as they are, while "2", "abc" or an empty field become "0".
                    if (sim_id != null && q.t.f.q(sim_id).toString().length() != 0) {
                        if (!Pattern.compile("\\d+").matcher(sim_id).matches() || Integer.parseInt(sim_id) != 1) {
                            sim_id = "0";
                        }
                    } else {
                        sim_id = "0";
                    }

                    String ext_number = line[1] == null ? "" : Pattern.compile("[^0-9+*#]").matcher(line[1]).replaceAll("");
                    if (!numberB.isEmpty()) {
                        CallTaskEntity task;
                        // The cap counts all data rows, not only imported ones. With maxRows 100,
                        // any row from row 101 on that has a non-empty number is skipped and sets
                        // limitReached, though reading goes on to the end of the file.
                        if (!this.unlimited) {
                            if (this.rowCount > (long) this.maxRows) {
                                this.limitReached = true;
                                continue;
                            }

                            task = new CallTaskEntity(0L, numberB, this.rowCount, repetitions, duration, sim_id, "1", ext_number, "", "", "", "", "0", "0");
                        } else {
                            // In unlimited mode every row with a number becomes a task, built with
                            // the same values as in the capped branch.
                            task = new CallTaskEntity(
                                    0L, numberB, this.rowCount, repetitions, duration, sim_id, "1", ext_number,
                                    "", "", "", "", "0", "0"
                            );
                        }
                        importArray.add(task);
                    }
                }
            }

            CallTaskViewModel viewModel = this.viewModel;
            // viewModel was assigned in onPreExecute, which runs before this method. The old
            // tasks are cleared only now that the whole file has been read.
            viewModel.deleteAll();
            // The coroutine runs in the view model's scope, so it is tied to the view model's
            // lifetime rather than to this task's. The success flag set below only means that
            // parsing and this handoff returned without an exception.
            q.m.i.d.z(ViewModelKt.getViewModelScope(viewModel), o0.b, null, new ImportItemCoroutine(viewModel, importArray, null), 2, null);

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
        Toast toast;
        if (success) {
            // When refreshList is set, a broadcast carrying only this action is sent before the
            // toast.
            if (this.refreshList) {
                Intent intent = new Intent();
                intent.setAction("ru.zenvotia.autodialer2.REPLY_EXTRA_REFRESH_ITEM");
                this.activity.sendBroadcast(intent);
            }
            if (this.limitReached) {
                PremiumHelper.notifyLimitReached(this.activity);
                String format = this.activity.getString(R.string.only_limited_rows_imported);
                // Arrays.copyOf only builds the one-element argument array, so the message shows
                // maxRows, for example 100.
                String msg = String.format(format, Arrays.copyOf(new Object[]{this.maxRows}, 1));
                toast = Toast.makeText(this.activity, msg, Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this.activity, this.activity.getString(R.string.import_successful), Toast.LENGTH_SHORT);
            }

            toast.show();
            CallTaskViewModel viewModel = this.viewModel;
            Context applicationContext = this.activity.getApplicationContext();
            // Called only on success, after the toast, and it is given the application context
            // rather than the activity.
            viewModel.refreshNameB(applicationContext);
        } else {
            AppCompatActivity activity = this.activity;
            toast = Toast.makeText(activity, activity.getString(R.string.import_failed), Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    public void onPreExecute() {
        this.showProgress(true);
        // Existing tasks are cleared once the file is read (doInBackground), so an import
        // replaces the list instead of adding to it, and a failed one leaves it as it was.
        CallTaskViewModel viewModel = new ViewModelProvider(this.activity).get(CallTaskViewModel.class);
        this.viewModel = viewModel;
    }
}
