package m.b.k;

import android.content.Context;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.util.CursorUtil;

import kotlinx.coroutines.CoroutineScope;

/** Library statics under one short name: B Room's column index, S a ViewModel's scope, j the permission check. */
public final class q_2 {
    private q_2() {
    }

    public static int B(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    public static CoroutineScope S(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static int j(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
