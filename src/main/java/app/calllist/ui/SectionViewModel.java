package app.calllist.ui;

import m.c.a.c.Function;
import m.o.MediatorLiveData;
import m.o.MutableLiveData;
import m.o.ViewModel;
import q.o.c.Intrinsics;

/**
 * Holds the selected section index. The constructor wires a title mapping to it.
 */
public final class SectionViewModel extends ViewModel {
    public final MutableLiveData<Integer> sectionIndex = new MutableLiveData<>();

    /**
     * Stateless mapper that returns a fixed greeting with the index appended, for example 2
     * becomes "Hello world from section: 2".
     */
    public static final class SectionTitleMapper<I, O> implements Function {
        public static final SectionTitleMapper INSTANCE = new SectionTitleMapper();

        @Override // m.c.a.c.Function
        public Object a(Object obj) {
            return "Hello world from section: " + ((Integer) obj);
        }
    }

    public SectionViewModel() {
        // Maps the section index to its title, adding the index as a source of a mediator
        SectionTitleMapper mapper = SectionTitleMapper.INSTANCE;
        MediatorLiveData result = new MediatorLiveData<>();
        m.o.z observer = new m.o.z(result, mapper);
        MediatorLiveData.Source source = new MediatorLiveData.Source<>(this.sectionIndex, observer);
        // Adding the same source again with a different observer is rejected. A new source is
        // started at once only when result.d() holds.
        MediatorLiveData.Source existing = (MediatorLiveData.Source) result.k.j(this.sectionIndex, source);
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && result.d()) {
            source.b();
        }
        Intrinsics.b(result, "Transformations.map(_ind… from section: $it\"\n    }");
    }
}
