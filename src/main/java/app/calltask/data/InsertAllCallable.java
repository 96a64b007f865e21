/*
 * Inserts a list of CallTaskEntity rows through the DAO's insertion adapter, in list order, inside
 * the same c, l, g bracketing that CallTaskDaoImpl.delete uses.
 */
package app.calltask.data;

import java.util.List;
import java.util.concurrent.Callable;

import m.s.e;
import m.u.a.f.f;

public class InsertAllCallable implements Callable<Object> {

	public final CallTaskDaoImpl dao;
	public final List<CallTaskEntity> tasks;

	public InsertAllCallable(CallTaskDaoImpl dao, List<CallTaskEntity> tasks) {
		this.dao = dao;
		this.tasks = tasks;
	}

	@Override public Object call() {
		dao.__db.c();
		try {
			e<CallTaskEntity> adapter = dao.__insertionAdapterOfCallTaskEntity;
			// one acquired statement is rebound and executed for every task
			f statement = adapter.a();
			try {
				for (CallTaskEntity task : tasks) {
					adapter.d(statement, task);
					statement.a();
				}
			} finally {
				// Runs even when one task fails to bind or execute. In that case l is skipped,
				// while g still runs in the outer finally. An empty list still reaches l.
				adapter.c(statement);
			}
			dao.__db.l();
			return q.k_2.a;
		} finally {
			dao.__db.g();
		}
	}
}
