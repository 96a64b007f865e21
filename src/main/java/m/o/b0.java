/*
 * Hands out view models kept in one owner's store.
 */
package m.o;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** androidx.lifecycle.ViewModelProvider under its short name: a is get. */
public class b0 extends ViewModelProvider {
    public b0(ViewModelStoreOwner owner) {
        super(owner);
    }

    /**
     * Returns the instance already in the owner's store for that class, creating one only on the
     * first request.
     */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
