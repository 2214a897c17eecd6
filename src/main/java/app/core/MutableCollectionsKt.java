/*
 * Adds every element of an iterable to a collection and reports whether the collection changed,
 * after both arguments pass ParameterChecks.checkNotNull.
 */
package app.core;

import java.util.Collection;

class MutableCollectionsKt extends CollectionHelpers {
    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> iterable) {
        ParameterChecks.checkNotNull(collection, "$this$addAll");
        ParameterChecks.checkNotNull(iterable, "elements");
        boolean changed = false;
        // A Collection source takes one bulk addAll call; any other iterable is added element by
        // element, and changed becomes true once any single add returns true.
        if (iterable instanceof Collection) {
            return collection.addAll((Collection<? extends T>) iterable);
        }
        for (T element : iterable) {
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }
}
