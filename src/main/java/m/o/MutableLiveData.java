package m.o;

/** androidx.lifecycle.MutableLiveData under its short name: j is setValue. */
public class MutableLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {
    public void j(T value) {
        setValue(value);
    }
}
