package app.calllist.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the selected section index. The constructor wires a title mapping to it.
 */
public final class SectionViewModel extends ViewModel {
    public final MutableLiveData<Integer> sectionIndex = new MutableLiveData<>();
    /** The same LiveData as sectionIndex, under the name CallListFragment uses. */
    public final MutableLiveData<Integer> index = sectionIndex;

    /**
     * Stateless mapper that returns a fixed greeting with the index appended, for example 2
     * becomes "Hello world from section: 2".
     */
    public static final class SectionTitleMapper<I, O> implements Function {
        public static final SectionTitleMapper INSTANCE = new SectionTitleMapper();

        @Override // androidx.arch.core.util.Function
        public Object apply(Object obj) {
            return "Hello world from section: " + ((Integer) obj);
        }
    }

    public SectionViewModel() {
        // Maps the section index to its title, adding the index as a source of a mediator
        SectionTitleMapper mapper = SectionTitleMapper.INSTANCE;
        LiveData result = Transformations.map(this.sectionIndex, mapper);
        Intrinsics.checkNotNullExpressionValue(result, "Transformations.map(_ind… from section: $it\"\n    }");
    }
}
