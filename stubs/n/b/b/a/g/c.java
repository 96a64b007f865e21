// Stands for com.google.android.gms.tasks.OnCompleteListener, a(task) being onComplete.
package n.b.b.a.g;

public interface c<TResult> {
    void a(h<TResult> task);
}
