/*
 * An ArrayList whose overridden mutating methods first call the abstract checkMutable and only
 * then delegate to ArrayList. A subclass decides whether changes are allowed by returning normally
 * or throwing from checkMutable; reads are not guarded.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList<E>
        extends ArrayList<E> {

    public GuardedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Runs before every change made by the overrides below, so a throw from it leaves the list as
     * it was; for example, a rejected add(x) never grows the list.
     */
    public abstract void checkMutable();

    @Override
    public void add(int i, E o) {
        this.checkMutable();
        super.add(i, o);
    }

    @Override
    public boolean add(E o) {
        this.checkMutable();
        return super.add(o);
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> c) {
        this.checkMutable();
        return super.addAll(i, c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        this.checkMutable();
        return super.addAll(c);
    }

    @Override
    public void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public E remove(int i) {
        this.checkMutable();
        return super.remove(i);
    }

    @Override
    public boolean remove(Object o) {
        this.checkMutable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        this.checkMutable();
        return super.removeAll(c);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        this.checkMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        this.checkMutable();
        return super.retainAll(c);
    }

    @Override
    public E set(int i, E o) {
        this.checkMutable();
        return super.set(i, o);
    }
}
