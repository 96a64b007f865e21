package m.o;

/** androidx.lifecycle.ViewModel under its short name. */
public abstract class ViewModel extends androidx.lifecycle.ViewModel {
}
