/*
 * A coroutine lambda, shaped as a Kotlin Function2, that passes the list it holds to the view
 * model's importItem when the coroutine runs.
 */
package app.calltask.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that stores the rows read by ImportCsvTask. */
public final class ImportItemCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CallTaskViewModel viewModel;
    public final List<CallTaskEntity> list;

    /**
     * The completion continuation is accepted but not kept.
     */
    public ImportItemCoroutine(CallTaskViewModel viewModel, List<CallTaskEntity> list, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
        this.list = list;
    }

    /**
     * importItem runs directly on the coroutine's thread, and Unit comes back without suspending,
     * so scope and continuation play no part.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.importItem(list);
        return Unit.INSTANCE;
    }
}
